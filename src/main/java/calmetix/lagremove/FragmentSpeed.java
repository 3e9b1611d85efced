/*
 * Runs a network speed-test screen that shows the Wi-Fi name and a gauge and starts a download
 * test on a button tap. The tap hides the button and result texts, shows a loading view and runs
 * SpeedTestTask off the UI thread, where a SpeedTestSocket reports to SpeedTestCallback. A Pinger
 * delivers ping values from outside the UI thread; each is posted to the UI thread through
 * PingResultRunnable. Ping samples are kept in mPings, which calculateJitter reduces to one
 * average-deviation value.
 */
package calmetix.lagremove;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.OptionalDouble;

import calmetix.lagremove.databinding.FragmentSpeedBinding;

import fr.bmartel.speedtest.SpeedTestSocket;

import pinger.Pinger;

import tasks.PingResultRunnable;

public class FragmentSpeed extends BaseFragment<FragmentSpeedBinding> {
    /**
     * The list is wrapped in a synchronized view because samples and readers may sit on different
     * threads; an empty list yields a jitter of 0.
     */
    public final List<Long> mPings = Collections.synchronizedList(new ArrayList<>());
    final Pinger mPinger = new Pinger(new Pinger.Listener() {
        @Override
        public void onPing(long ping) {
            // When the fragment is detached, getActivity returns null and the ping is dropped.
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new PingResultRunnable(FragmentSpeed.this, ping));
            }
        }

        @Override
        public void onError(Exception ex) {
            // Errors are only logged; the screen is not changed.
            Log.d("MYTAG", ex.toString());
        }
    });

    public final class SpeedTestTask extends AsyncTask<Void, Void, Void> {
        /**
         * Exposes the enclosing fragment so the callback can reach its views.
         */
        public final FragmentSpeed fragment = FragmentSpeed.this;

        @Override
        protected Void doInBackground(Void... params) {
            // A new socket is created per run, and its listener gets this task.
            SpeedTestSocket socket = new SpeedTestSocket();
            socket.addSpeedTestListener(new SpeedTestCallback(this));
            // the download stops after 100 seconds
            socket.startFixedDownload(
                    System.getProperty("app.speedtest.url", "https://speed.hetzner.de/100MB.bin"), 100000);
            return null;
        }


    }

    private String getWifiName() {
        // The application context is used so the WifiManager does not hold on to the activity.
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getSSID();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void initView() {

        // Permission is only requested when missing; the SSID is read again in onResume.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request location permission
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    123);
        }

        binding.gaugeView.setShowRangeValues(true);
        binding.btnSpeed.setOnClickListener(v -> {

            binding.loadingContainer.setVisibility(View.VISIBLE);
            binding.btnSpeed.setVisibility(View.GONE);
            binding.txtRetest.setVisibility(View.GONE);
            binding.txtDownload.setVisibility(View.GONE);
            new SpeedTestTask().execute();
        });
    }



    // The Wi-Fi name is read on every resume, so it shows once the location permission is granted.
    @Override
    public void onResume() {
        super.onResume();
        binding.txtWifiName.setText(getWifiName());
    }

    @Override
    public FragmentSpeedBinding bind(LayoutInflater inflater) {
        return FragmentSpeedBinding.inflate(inflater);
    }

    // Mean absolute deviation of the pings from their average
    public final long calculateJitter() {
        // The average is truncated to a whole number.
        OptionalDouble optAvg = mPings
                .stream()
                .mapToLong(Long::longValue)
                .average();
        long avg = optAvg.isPresent() ? (long)optAvg.getAsDouble() : 0;

        List<Long> deltaPings = new ArrayList<>();
        for (Long ping : mPings) {
            // For example, pings 10, 20 and 40 average 23; the deltas 13, 3 and 17 average 11,
            // which is the jitter returned.
            deltaPings.add(Math.abs(ping - avg));
        }

        OptionalDouble optJitter = deltaPings
                .stream()
                .mapToLong(Long::longValue)
                .average();
        long jitter = optJitter.isPresent() ? (long)optJitter.getAsDouble() : 0;

        return jitter;
    }
}
