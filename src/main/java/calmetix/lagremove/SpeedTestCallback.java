/*
 * Receives speed-test events for a FragmentSpeed task. It converts the reported bit rate to
 * megabits per second and hands the results, through small runnables, to the task's fragment on
 * the UI thread. Each progress event also starts a ping on a new thread with the fragment's
 * Pinger. Once the fragment is no longer attached to an activity, the UI updates are dropped.
 */
package calmetix.lagremove;

import android.util.Log;

import java.math.BigDecimal;
import java.util.Objects;

import fr.bmartel.speedtest.SpeedTestReport;
import fr.bmartel.speedtest.inter.ISpeedTestListener;
import fr.bmartel.speedtest.model.SpeedTestError;

import pinger.Pinger;

import util.ErrorRunnable;
import util.ProgressRunnable;
import util.RateRunnable;

public final class SpeedTestCallback implements ISpeedTestListener {

    public final FragmentSpeed.SpeedTestTask task;

    public SpeedTestCallback(FragmentSpeed.SpeedTestTask speedTestTask) {
        this.task = speedTestTask;
    }

    /**
     * The bit rate is divided by 1,000,000: a report of 25,000,000 bit/s gives 25.0 Mbit/s.
     */
    @Override
    public final void onCompletion(SpeedTestReport speedResult) {
        // called when speed test finishes
        float rate = speedResult
                .getTransferRateBit().divide(BigDecimal.valueOf(1000000L)).floatValue();
        Log.v("speedtest",
                "[COMPLETED] rate in Mbit/s : " + rate);
        var activity = this.task.fragment.getActivity();
        // getActivity is null once the fragment has detached, and the result is then discarded.
        if (activity != null) {
            activity.
                    runOnUiThread(new RateRunnable(this, rate));
        }
    }

    @Override
    public final void onError(SpeedTestError speedTestError, String errorMessage) {
        Log.d("MYTAG", speedTestError.toString() + " " + errorMessage);
        // called when speed test failed
        var activity = task.fragment.getActivity();
        if (activity != null) {
            // The code 1 is passed to ErrorRunnable as it stands; the error text goes only to the
            // log.
            activity.runOnUiThread(new ErrorRunnable(this, 1));
        }
    }

    @Override
    public final void onProgress(float perc, SpeedTestReport speedResult) {
        // Same Mbit/s conversion as onCompletion.
        var rate = speedResult.getTransferRateBit().divide(BigDecimal.valueOf(1000000L)).floatValue();

        final Pinger pinger = this.task.fragment.mPinger;
        // The fragment's Pinger must exist before the test reports progress, or this throws
        // NullPointerException.
        Objects.requireNonNull(pinger);
        // A new thread starts for every progress event; the system property "app.ping.host" can
        // override the target host.
        new Thread(() -> pinger.run(System.getProperty("app.ping.host", "203.0.113.10"))).start();

        var activity = this.task.fragment.getActivity();
        if (activity != null) {
            // update ui
            activity.runOnUiThread(
                    new ProgressRunnable(this, perc, rate));
        }
    }
}
