package app.dispatch;

import android.view.View;
import android.widget.PopupWindow;

import com.my.target.d6_2;

/**
 * Click listener that performs one captured call, selected by its kind.
 */
public final class PopupClickListener implements View.OnClickListener {

    /** Switch selector that chooses which call to run. */
    public final int kind;

    /** Receiver or pair object used by the forwarded method call. */
    public final Object target;

    /** Creates a listener that forwards clicks to the given target. */
    public PopupClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects a d6_2 target and passes the clicked view on.
        switch (kind) {
            case 0:
                d6_2.c((d6_2) target, view);
                return;
            // Every other kind treats the target as a PopupWindow and dismisses it, ignoring the
            // clicked view.
            default:
                ((PopupWindow) target).dismiss();
                return;
        }
    }
}
