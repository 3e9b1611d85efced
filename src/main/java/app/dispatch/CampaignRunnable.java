package app.dispatch;

import android.content.Context;

import com.my.target.g2_2;
import com.my.target.y4_2;
import com.my.tracker.campaign.CampaignService;

/**
 * Runnable that performs one captured call, selected by its kind.
 */
public final class CampaignRunnable implements Runnable {

    /** Switch selector that chooses which call to run. */
    public final int kind;

    /** Receiver or pair object used by the forwarded method call. */
    public final Object target;

    /** Argument value needed when the deferred call is finally executed. */
    public final Object arg1;

    /** Argument value needed when the deferred call is finally executed. */
    public final Object arg2;

    /** Creates a runnable that runs the captured method call later. */
    public CampaignRunnable(Object target, Object arg1, Object arg2, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        // Kind 0 runs g2_2 with a y4_2 and a Context, and arg1 and arg2 must be supplied in that
        // order.
        switch (kind) {
            case 0:
                g2_2.e((g2_2) target, (y4_2) arg1, (Context) arg2);
                return;
            // Every other kind needs a CampaignService target, a String, and a Runnable that is
            // passed on rather than run here.
            default:
                CampaignService.a((CampaignService) target, (String) arg1, (Runnable) arg2);
                return;
        }
    }
}
