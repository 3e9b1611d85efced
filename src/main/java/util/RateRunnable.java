/*
 * Puts the speed test screen into its finished state: the gauge and label show the final rate, the
 * loading view hides, and the start and retest controls reappear. It touches views, so it runs on
 * the main thread.
 */
package util;

import android.view.View;

import java.util.Locale;

import calmetix.lagremove.SpeedTestCallback;
import calmetix.lagremove.databinding.FragmentSpeedBinding;

/** Shows the final download rate, in Mbit/s, and brings the button back for a retest. */
public final class RateRunnable implements Runnable {
    public final SpeedTestCallback callback;
    public final float rate;

    public RateRunnable(SpeedTestCallback callback, float rate) {
        this.callback = callback;
        this.rate = rate;
    }

    @Override
    public final void run() {
        FragmentSpeedBinding binding = callback.task.fragment.binding;
        binding.gaugeView.setTargetValue(rate);
        // Locale.US keeps a decimal point on any device locale, and %.2f pads or rounds to two
        // places, so 7.5 shows as 7.50.
        binding.txtDownload.setText(String.format(Locale.US, "Download: %.2f Mbit/s", rate));
        binding.txtDownload.setVisibility(View.VISIBLE);
        binding.loadingContainer.setVisibility(View.GONE);
        binding.btnSpeed.setVisibility(View.VISIBLE);
        // Replaces the failure text that ErrorRunnable may have left on the button.
        binding.txtSpeedBtn.setText("Start");
        binding.txtRetest.setVisibility(View.VISIBLE);
    }
}
