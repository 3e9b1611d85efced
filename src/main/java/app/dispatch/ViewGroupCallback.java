package app.dispatch;

import android.view.ViewGroup;

import com.my.target.q0_2;
import com.my.target.r0_2;
import com.yandex.div.view.tabs.TabView;

/**
 * Forwarding helper that passes each callback on to a method of the captured object.
 */
public final class ViewGroupCallback implements q0_2.a_2, TabView.b_2 {

    /** Receiver or pair object used by the forwarded method call. */
    public final ViewGroup group;

    /** Creates a callback that forwards to methods of the given view group. */
    public ViewGroupCallback(ViewGroup group) {
        this.group = group;
    }

    /**
     * The group must also be an r0_2, and the cast happens on each call, so a plain ViewGroup
     * throws ClassCastException here.
     */
    @Override
    public final void a() {
        ((r0_2) group).a();
    }
}
