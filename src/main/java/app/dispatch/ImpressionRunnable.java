package app.dispatch;

import com.my.target.d9_2;
import com.yandex.mobile.ads.common.AdImpressionData;
import com.yandex.mobile.ads.rewarded.a_2;

/**
 * Runnable that performs one captured call, selected by its kind.
 */
public final class ImpressionRunnable implements Runnable {

    /** Switch selector that chooses which call to run. */
    public final int kind;

    /** Receiver or pair object used by the forwarded method call. */
    public final Object target;

    /** Argument value needed when the deferred call is finally executed. */
    public final Object arg;

    /** Creates a runnable that runs the captured method call later. */
    public ImpressionRunnable(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Kind 0 pairs a d9_2 target with a String arg.
        switch (kind) {
            case 0:
                d9_2.b((d9_2) target, (String) arg);
                return;
            // Every other kind pairs the rewarded a_2 with AdImpressionData. Mismatched types
            // throw ClassCastException when run, not when built.
            default:
                a_2.c((a_2) target, (AdImpressionData) arg);
                return;
        }
    }
}
