// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.target;

import android.content.Context;
import sdk.Calls;

public class x8_2 {
    public static void c(x8_2 target, String value, Context context) {
        Calls.record("x8_2.c", target, value, context);
    }
}
