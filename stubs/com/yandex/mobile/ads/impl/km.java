// Stand-in for an obfuscated class of the Yandex ads SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.yandex.mobile.ads.impl;

import sdk.Calls;

public class km {
    public static void g0(i8_2.a_2 target, cl item, i8_2 value) {
        Calls.record("km.g0", target, item, value);
    }

    public static void K(i8_2.a_2 target, wo0.b_2 item, i8_2 value) {
        Calls.record("km.K", target, item, value);
    }
}
