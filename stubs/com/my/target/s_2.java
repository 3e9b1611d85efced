// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.target;

import android.view.View;
import sdk.Calls;

public class s_2 {
    public static void a(s_2 target, View view) {
        Calls.record("s_2.a", target, view);
    }

    public interface a_2 {
        void a();
    }
}
