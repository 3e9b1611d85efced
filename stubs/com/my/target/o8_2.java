// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.target;

import sdk.Calls;

public class o8_2 {
    public static void a(o8_2 target, r8_2 item, String value) {
        Calls.record("o8_2.a", target, item, value);
    }
}
