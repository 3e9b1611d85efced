// Stand-in for an obfuscated class of the Yandex ads SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.yandex.mobile.ads.exo.drm;

import sdk.Calls;

public class e_2 {
    public static class a_2 {
        public static void d(a_2 target, e_2 item) {
            Calls.record("e_2.a_2.d", target, item);
        }
    }
}
