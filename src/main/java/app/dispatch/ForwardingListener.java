package app.dispatch;

import android.content.Context;

import com.my.target.b4_2;
import com.my.target.d_2;
import com.sdk.billinglibrary.BillingActivity;
import com.sdk.billinglibrary.BillingManager;

/**
 * Forwarding helper that passes each callback on to a method of the captured object.
 */
public final class ForwardingListener implements d_2.a_2, BillingManager.Listener {

    /** Receiver or pair object used by the forwarded method call. */
    public final Object target;

    /** Creates a callback that forwards to methods of the given target. */
    public ForwardingListener(Object target) {
        this.target = target;
    }

    @Override
    public final void a(Context context) {
        // The cast is checked only when this fires, so a target that is not a b4_2 fails here
        // rather than at construction.
        b4_2.a((b4_2) target, context);
    }

    @Override
    public final void onFlagChanged(boolean flag) {
        // Expects a BillingActivity target, with the same late cast.
        BillingActivity.handleFlagChanged((BillingActivity) target, flag);
    }
}
