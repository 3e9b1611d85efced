// Stand-in for an obfuscated class of the Yandex ads SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.yandex.mobile.ads.impl;

import sdk.Calls;

public class dx0 {
    public static void e(dx0 target, b_2 item, rz value) {
        Calls.record("dx0.e", target, item, value);
    }

    public static class b_2 {
    }
}
