// Stand-in for an obfuscated class of the myTarget ad SDK, which no registry serves: its methods only record their calls in sdk.Calls.
package com.my.target;

import android.content.Context;
import android.widget.FrameLayout;
import sdk.Calls;

public class r0_2 extends FrameLayout {
    public r0_2(Context context) {
        super(context);
    }

    public void a() {
        Calls.record("r0_2.a", this);
    }
}
