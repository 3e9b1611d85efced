// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.target;

import sdk.Calls;

public class l_2 {
    public static void a(l_2 target, o_2 item, String value) {
        Calls.record("l_2.a", target, item, value);
    }

    public interface b_2 {
        void a(o_2 item, String value);
    }
}
