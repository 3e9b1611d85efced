/*
 * Handles a purchase result by showing a short toast and dismissing the dialog, then running an
 * optional follow-up. invoke instead forwards the same captured objects to a_2.N.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Toast;

import calmetix.lagremove.R;

import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.j.h_2;
import com.applovin.exoplayer2.l.p_2;

import listeners.Result;
import listeners.ResultListener;

public final class u0_2 implements p_2.a_2, ResultListener {
    public final Object c;
    public final Object d;
    public final Object e;

    public u0_2(Object activity, Object dialog, Object onDismiss) {
        this.c = activity;
        this.d = dialog;
        this.e = onDismiss;
    }

    @Override
    public final void onResult(Result result) {
        Activity activity = (Activity) this.c;
        Dialog dialog = (Dialog) this.d;
        Runnable runnable = (Runnable) this.e;
        Toast.makeText(activity, R.string.purchase_result, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
        // The follow-up is skipped when none was given or when the activity is already finishing
        // or destroyed. The toast and dismissal happen first in every case.
        if (runnable != null && !activity.isDestroyed() && !activity.isFinishing()) {
            runnable.run();
        }
    }

    @Override
    public final void invoke(Object obj) {
        a_2.N((b_2.a_2) this.c, (ad_2) this.d, (h_2) this.e, (b_2) obj);
    }
}
