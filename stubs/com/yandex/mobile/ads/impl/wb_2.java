// Stand-in for an obfuscated class of the Yandex ads SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.yandex.mobile.ads.impl;

import sdk.Calls;

public class wb_2 {
    public static class a_2 {
        public static void a(a_2 target, hu item, cm value) {
            Calls.record("wb_2.a_2.a", target, item, value);
        }

        public static void h(a_2 target, Exception error) {
            Calls.record("wb_2.a_2.h", target, error);
        }
    }
}
