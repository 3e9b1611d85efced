package app.dispatch;

import android.widget.ProgressBar;

import com.my.target.d5_2;
import com.my.target.s5_2;
import com.my.tracker.obfuscated.m_2;
import com.yandex.mobile.ads.exo.drm.e_2;
import com.yandex.mobile.ads.impl.t2_2;
import com.yandex.mobile.ads.impl.vk0;
import com.yandex.mobile.ads.impl.x2_2;

import java.util.List;

/**
 * Runnable that performs one captured call, selected by its kind.
 */
public final class SwitchRunnable implements Runnable {

    /** Switch selector that chooses which call to run. */
    public final int kind;

    /** Receiver or pair object used by the forwarded method call. */
    public final Object target;

    /** Argument value needed when the deferred call is finally executed. */
    public final Object arg;

    /** Creates a runnable that runs the captured method call later. */
    public SwitchRunnable(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        // Each kind fixes the runtime types of target and arg. A mismatched pair throws
        // ClassCastException only when the runnable runs.
        switch (kind) {
            case 0:
                d5_2.d_2.a((d5_2.d_2) target, (String) arg);
                return;
            case 1:
                s5_2.a((s5_2) target, (ProgressBar) arg);
                return;
            case 2:
                m_2.x((m_2) target, (List) arg);
                return;
            case 3:
                e_2.a_2.d((e_2.a_2) target, (e_2) arg);
                return;
            case 4:
                t2_2.b((t2_2) target, (x2_2) arg);
                return;
            // Any kind other than 0 to 4, negative values included, lands here and expects a vk0
            // target with a vk0.b_2 argument.
            default:
                vk0.a((vk0) target, (vk0.b_2) arg);
                return;
        }
    }
}
