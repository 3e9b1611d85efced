// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves.
package com.my.target;

import android.net.wifi.ScanResult;

public class g1_2 {
    public static class e_2 {
        /** Strongest signal first. */
        public static int a(ScanResult first, ScanResult second) {
            return Integer.compare(second.level, first.level);
        }
    }
}
