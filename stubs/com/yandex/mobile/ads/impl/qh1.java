// Stand-in for an obfuscated class of the Yandex ads SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.yandex.mobile.ads.impl;

import android.content.Context;
import com.yandex.mobile.ads.common.BidderTokenLoadListener;
import sdk.Calls;

public class qh1 {
    public static void a(qh1 target, Context context, BidderTokenLoadListener listener) {
        Calls.record("qh1.a", target, context, listener);
    }
}
