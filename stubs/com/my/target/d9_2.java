// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.target;

import sdk.Calls;

public class d9_2 {
    public static void b(d9_2 target, String value) {
        Calls.record("d9_2.b", target, value);
    }
}
