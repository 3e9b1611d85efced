package app.dispatch;

import com.my.target.l_2;
import com.my.target.o_2;
import com.yandex.mobile.ads.impl.cm;
import com.yandex.mobile.ads.impl.hu;
import com.yandex.mobile.ads.impl.sc1;

/**
 * Runnable that performs one captured call, selected by its kind.
 */
public final class LoaderRunnable implements Runnable {

    /** Switch selector that chooses which call to run. */
    public final int kind;

    /** Receiver or pair object used by the forwarded method call. */
    public final Object target;

    /** Argument value needed when the deferred call is finally executed. */
    public final Object arg1;

    /** Argument value needed when the deferred call is finally executed. */
    public final Object arg2;

    /** Creates a runnable that runs the captured method call later. */
    public LoaderRunnable(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // Kind 0 calls l_2 with an o_2, then a String. Swapping the arguments fails with
        // ClassCastException at run time.
        switch (kind) {
            case 0:
                l_2.a((l_2) target, (o_2) arg1, (String) arg2);
                return;
            // Any other kind targets sc1.a_2 with hu and cm, the same argument types
            // ContextRunnable passes to wb_2.a_2.
            default:
                sc1.a_2.j((sc1.a_2) target, (hu) arg1, (cm) arg2);
                return;
        }
    }
}
