// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.target;

import android.content.Context;
import sdk.Calls;

public class w1_2 {
    public static void a(w1_2 target, Context context) {
        Calls.record("w1_2.a", target, context);
    }
}
