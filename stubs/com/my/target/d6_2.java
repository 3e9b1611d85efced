// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.target;

import android.view.View;
import sdk.Calls;

public class d6_2 {
    public static void a(d6_2 target, boolean flag) {
        Calls.record("d6_2.a", target, flag);
    }

    public static void c(d6_2 target, View view) {
        Calls.record("d6_2.c", target, view);
    }
}
