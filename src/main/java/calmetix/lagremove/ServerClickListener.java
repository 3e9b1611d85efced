/*
 * An item click listener for PingDialog's list that keeps the pinger fragment and the dialog it
 * was built with; it defines no methods of its own.
 */
package calmetix.lagremove;

/** The chooser's row click: carries the pinger fragment and its dialog. */
public final class ServerClickListener implements PingDialog.ListAdapter.ItemClickListener {
    public final FragmentPinger fragment;
    public final PingDialog dialog;

    public ServerClickListener(FragmentPinger fragment, PingDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
}
