// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.target;

import sdk.Calls;

public class d5_2 {
    public static class d_2 {
        public static void a(d_2 target, String value) {
            Calls.record("d5_2.d_2.a", target, value);
        }
    }
}
