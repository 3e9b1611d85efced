package app.dispatch;

import bh.a_2;

import com.my.target.v7_2;
import com.my.tracker.obfuscated.m_2;

/**
 * Runnable that performs one captured call, selected by its kind.
 */
public final class TaskRunnable implements Runnable {

    /** Switch selector that chooses which call to run. */
    public final int kind;

    /** Receiver or pair object used by the forwarded method call. */
    public final Object target;

    /** Creates a runnable that runs the captured method call later. */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind must match the target's type: 0 for v7_2, 1 for m_2, 2 for bh.a_2, anything else
        // for the rewarded a_2.
        switch (kind) {
            case 0:
                ((v7_2) target).b();
                return;
            case 1:
                m_2.v((m_2) target);
                return;
            case 2:
                ((a_2) target).invoke();
                return;
            default:
                com.yandex.mobile.ads.rewarded.a_2.h((com.yandex.mobile.ads.rewarded.a_2) target);
                return;
        }
    }
}
