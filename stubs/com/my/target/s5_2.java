// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.target;

import android.widget.ProgressBar;
import sdk.Calls;

public class s5_2 {
    public static void a(s5_2 target, ProgressBar bar) {
        Calls.record("s5_2.a", target, bar);
    }

    public static void b(s5_2 target, k_2 item) {
        Calls.record("s5_2.b", target, item);
    }
}
