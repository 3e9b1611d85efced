package app.dispatch;

import android.content.Context;

import com.my.target.o2_2;
import com.my.target.y4_2;
import com.my.tracker.obfuscated.m_2;

import java.util.List;

/**
 * Runnable that performs one captured call, selected by its kind.
 */
public final class ListRunnable implements Runnable {

    /** Switch selector that chooses which call to run. */
    public final int kind;

    /** Receiver or pair object used by the forwarded method call. */
    public final Object target;

    /** Argument value needed when the deferred call is finally executed. */
    public final Object arg1;

    /** Argument value needed when the deferred call is finally executed. */
    public final Object arg2;

    /** Creates a runnable that runs the captured method call later. */
    public ListRunnable(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // Kind 0 calls o2_2 with a y4_2 and a Context, the same argument shape as
        // CampaignRunnable's kind 0.
        switch (kind) {
            case 0:
                o2_2.e((o2_2) target, (y4_2) arg1, (Context) arg2);
                return;
            // Any other kind needs an m_2 target, an m_2.b_2 and a List. The raw List cast does
            // not check element types.
            default:
                m_2.o((m_2) target, (m_2.b_2) arg1, (List) arg2);
                return;
        }
    }
}
