/*
 * Applies one progress update to the speed test screen through the fragment binding. Because it
 * touches views, it must run on the main thread.
 */
package util;

import calmetix.lagremove.SpeedTestCallback;
import calmetix.lagremove.databinding.FragmentSpeedBinding;

/** Shows the download's progress and moves the gauge to the current rate. */
public final class ProgressRunnable implements Runnable {
    public final SpeedTestCallback callback;
    public final float percent;
    public final float rate;

    public ProgressRunnable(SpeedTestCallback callback, float percent, float rate) {
        this.callback = callback;
        this.percent = percent;
        this.rate = rate;
    }

    @Override
    public final void run() {
        FragmentSpeedBinding binding = callback.task.fragment.binding;
        binding.gaugeView.setTargetValue(rate);
        // The cast truncates toward zero, so 99.9 shows as 99% and 100% appears only once percent
        // reaches 100.
        binding.txtProgress.setText((int) percent + "%");
    }
}
