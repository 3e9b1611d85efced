package com.applovin.exoplayer2.a;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.applovin.exoplayer2.l.p_2;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class t_2 implements p_2.a_2, AccessibilityViewCommand {
    public final int c;
    public final Object d;

    /**
     * The target goes to d and the position to c. Both methods rely on this order.
     */
    public t_2(Object target, int position) {
        this.d = target;
        this.c = position;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        // The stored position is the state the side sheet is set to; the command is always handled.
        ((SideSheetBehavior) this.d).setState(this.c);
        return true;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.Z((b_2.a_2) this.d, this.c, (b_2) obj);
    }
}
