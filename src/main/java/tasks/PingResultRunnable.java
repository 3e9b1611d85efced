/*
 * Applies one ping result to the speed fragment: appends it to the fragment's list, then updates
 * the ping and jitter labels.
 */
package tasks;

import calmetix.lagremove.FragmentSpeed;

/** Adds a ping to the fragment's list and shows the ping with the jitter so far. */
public final class PingResultRunnable implements Runnable {
    public final FragmentSpeed fragment;
    public final long ping;

    public PingResultRunnable(FragmentSpeed fragment, long ping) {
        this.fragment = fragment;
        this.ping = ping;
    }

    @Override
    public final void run() {
        // Adding before computing the jitter makes the new ping part of the jitter shown. This
        // touches views, so it must run on the main thread.
        fragment.mPings.add(ping);
        fragment.binding.txtPing.setText("Ping: " + ping + " ms");
        fragment.binding.txtJitter.setText("Jitter: " + fragment.calculateJitter() + " ms");
    }
}
