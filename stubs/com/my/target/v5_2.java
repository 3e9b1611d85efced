// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.target;

import android.content.Context;
import com.my.target.nativeads.banners.NativePromoBanner;
import sdk.Calls;

public class v5_2 {
    public static void a(String value, NativePromoBanner banner, Context context) {
        Calls.record("v5_2.a", value, banner, context);
    }
}
