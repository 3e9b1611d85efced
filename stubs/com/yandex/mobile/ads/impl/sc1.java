// Stand-in for an obfuscated class of the Yandex ads SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.yandex.mobile.ads.impl;

import sdk.Calls;

public class sc1 {
    public static class a_2 {
        public static void j(a_2 target, hu item, cm value) {
            Calls.record("sc1.a_2.j", target, item, value);
        }
    }
}
