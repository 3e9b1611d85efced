package app.dispatch;

import android.content.Context;

import com.my.target.w1_2;
import com.yandex.mobile.ads.impl.wb_2;

/**
 * Runnable that performs one captured call, selected by its kind.
 */
public final class ExceptionRunnable implements Runnable {

    /** Switch selector that chooses which call to run. */
    public final int kind;

    /** Receiver or pair object used by the forwarded method call. */
    public final Object target;

    /** Argument value needed when the deferred call is finally executed. */
    public final Object arg;

    /** Creates a runnable that runs the captured method call later. */
    public ExceptionRunnable(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Kind 0 passes a Context to the w1_2 target.
        switch (kind) {
            case 0:
                w1_2.a((w1_2) target, (Context) arg);
                return;
            // Every other kind hands the Exception arg to wb_2.a_2. A wrong arg type fails only at
            // run time.
            default:
                wb_2.a_2.h((wb_2.a_2) target, (Exception) arg);
                return;
        }
    }
}
