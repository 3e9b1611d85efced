package app.dispatch;

import android.content.Context;

import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.v5_2;
import com.yandex.mobile.ads.common.BidderTokenLoadListener;
import com.yandex.mobile.ads.impl.qh1;

/**
 * Runnable that performs one captured call, selected by its kind.
 */
public final class BannerTokenRunnable implements Runnable {

    /** Switch selector that chooses which call to run. */
    public final int kind;

    /** Receiver or pair object used by the forwarded method call. */
    public final Object subject;

    /** Context object used by the captured call. */
    public final Context context;

    /** Argument value needed when the deferred call is finally executed. */
    public final Object extra;

    /** Creates a runnable that runs the captured method call later. */
    public BannerTokenRunnable(qh1 subject, Context context, BidderTokenLoadListener extra) {
        // Each constructor sets its own kind, so the field types always agree with the branch
        // run() takes.
        kind = 1;
        this.subject = subject;
        this.context = context;
        this.extra = extra;
    }

    /** Creates a runnable that runs the captured method call later. */
    public BannerTokenRunnable(String subject, NativePromoBanner extra, Context context) {
        // Kind 0 is the only other value set, and here subject holds a String, not a qh1.
        kind = 0;
        this.subject = subject;
        this.extra = extra;
        this.context = context;
    }

    @Override
    public final void run() {
        // Only 0 and 1 are ever assigned, and kind 1 goes through the default branch.
        switch (kind) {
            case 0:
                v5_2.a((String) subject, (NativePromoBanner) extra, context);
                return;
            default:
                qh1.a((qh1) subject, context, (BidderTokenLoadListener) extra);
                return;
        }
    }
}
