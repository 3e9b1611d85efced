package app.dispatch;

import com.my.target.k_2;
import com.my.target.s5_2;
import com.my.target.v0;
import com.yandex.mobile.ads.impl.cl;
import com.yandex.mobile.ads.impl.h60;
import com.yandex.mobile.ads.impl.i8_2;
import com.yandex.mobile.ads.impl.km;

/**
 * Forwarding helper that passes each callback on to a method of the captured objects.
 */
public final class PairCallback implements v0.a_2, h60.a_2 {

    /** Receiver or pair object used by the forwarded method call. */
    public final Object target;

    /** Argument value needed when the deferred call is finally executed. */
    public final Object arg;

    /** Creates a callback that forwards the captured arguments to a concrete method call. */
    public PairCallback(Object target, Object arg) {
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void d() {
        // Called with no arguments, so both the s5_2 receiver and the k_2 value come from
        // construction.
        s5_2.b((s5_2) target, (k_2) arg);
    }

    @Override
    public final void invoke(Object obj) {
        // Here the captured pair is the i8_2.a_2 and cl, and the i8_2 comes from the caller at
        // invoke time.
        km.g0((i8_2.a_2) target, (cl) arg, (i8_2) obj);
    }
}
