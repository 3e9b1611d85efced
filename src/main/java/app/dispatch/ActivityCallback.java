package app.dispatch;

import android.view.View;

import com.my.target.common.MyTargetActivity;
import com.my.target.d2_2;
import com.my.target.d6_2;
import com.my.target.q9_2;

import calmetix.lagremove.FragmentApps;

/**
 * Forwarding helper that passes each callback on to a method of the captured object.
 */
public final class ActivityCallback implements d2_2.a_2, q9_2.d_2, FragmentApps.AppItemClickListener {

    /** Receiver or pair object used by the forwarded method call. */
    public final Object target;

    /** Creates a callback that forwards to methods of the given target. */
    public ActivityCallback(Object target) {
        this.target = target;
    }

    /**
     * Finishes the target, so it must be a MyTargetActivity.
     */
    @Override
    public final void a() {
        ((MyTargetActivity) target).finish();
    }

    /**
     * This overload needs a d6_2 target instead, so which callback may fire depends on what was
     * captured.
     */
    @Override
    public final void a(boolean flag) {
        d6_2.a((d6_2) target, flag);
    }

    /**
     * Needs a FragmentApps target: a tapped row toggles that app's lock.
     */
    @Override
    public final void onItemClick(View view, int position) {
        FragmentApps.toggleLock((FragmentApps) target, view, position);
    }
}
