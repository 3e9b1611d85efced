package app.dispatch;

import android.content.Context;

import com.my.target.x8_2;
import com.yandex.mobile.ads.impl.cm;
import com.yandex.mobile.ads.impl.hu;
import com.yandex.mobile.ads.impl.wb_2;

/**
 * Runnable that performs one captured call, selected by its kind.
 */
public final class ContextRunnable implements Runnable {

    /** Switch selector that chooses which call to run. */
    public final int kind;

    /** Receiver or pair object used by the forwarded method call. */
    public final Object target;

    /** Argument value needed when the deferred call is finally executed. */
    public final Object arg1;

    /** Argument value needed when the deferred call is finally executed. */
    public final Object arg2;

    /** Creates a runnable that runs the captured method call later. */
    public ContextRunnable(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // Kind 0 expects an x8_2 target with a String, then a Context. The order matters because
        // arg1 and arg2 are cast by position.
        switch (kind) {
            case 0:
                x8_2.c((x8_2) target, (String) arg1, (Context) arg2);
                return;
            // Any other kind expects wb_2.a_2 with hu and cm arguments, cast only when run.
            default:
                wb_2.a_2.a((wb_2.a_2) target, (hu) arg1, (cm) arg2);
                return;
        }
    }
}
