// Stand-in for an obfuscated ExoPlayer-internal class of the AppLovin SDK, which no registry serves.
package com.applovin.exoplayer2;

public class an {
    public static class a_2 {
    }
}
