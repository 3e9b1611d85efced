// Stand-in for an obfuscated class of the Yandex ads SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdImpressionData;
import sdk.Calls;

public class a_2 {
    public static void c(a_2 target, AdImpressionData data) {
        Calls.record("rewarded.a_2.c", target, data);
    }

    public static void h(a_2 target) {
        Calls.record("rewarded.a_2.h", target);
    }
}
