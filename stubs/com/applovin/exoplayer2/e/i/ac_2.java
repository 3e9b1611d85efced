// Stand-in for an obfuscated ExoPlayer-internal class of the AppLovin SDK, which no registry serves.
package com.applovin.exoplayer2.e.i;

import com.applovin.exoplayer2.e.h_2;

public class ac_2 {
    public static h_2[] e() {
        return new h_2[] {new h_2()};
    }
}
