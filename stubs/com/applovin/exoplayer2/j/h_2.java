// Stand-in for an obfuscated ExoPlayer-internal class of the AppLovin SDK, which no registry serves.
package com.applovin.exoplayer2.j;

public class h_2 {
}
