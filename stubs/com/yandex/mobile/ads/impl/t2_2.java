// Stand-in for an obfuscated class of the Yandex ads SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.yandex.mobile.ads.impl;

import sdk.Calls;

public class t2_2 {
    public static void b(t2_2 target, x2_2 item) {
        Calls.record("t2_2.b", target, item);
    }
}
