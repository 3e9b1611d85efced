package app.dispatch;

import android.view.View;

import com.my.target.s_2;

import calmetix.lagremove.MainFragment;

/**
 * Click listener that performs one captured call, selected by its kind.
 */
public final class FragmentClickListener implements View.OnClickListener {

    /** Switch selector that chooses which call to run. */
    public final int kind;

    /** Receiver or pair object used by the forwarded method call. */
    public final Object target;

    /** Creates a listener that forwards clicks to the given target. */
    public FragmentClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects an s_2 target, and the cast is checked only on click.
        switch (kind) {
            case 0:
                s_2.a((s_2) target, view);
                return;
            // Any nonzero kind routes to MainFragment, so the target must be a MainFragment
            // instance.
            default:
                MainFragment.onNavigationClick((MainFragment) target, view);
                return;
        }
    }
}
