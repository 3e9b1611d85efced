// Stand-in for an obfuscated ExoPlayer-internal class of the AppLovin SDK, which no registry serves.
package com.applovin.exoplayer2.e;

public interface l_2 {
    h_2[] createExtractors();
}
