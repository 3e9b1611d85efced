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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import calmetix.lagremove.databinding.FragmentSpeedBinding;

import mg.d_2;
import mg.e_2;
import mg.f_2;

import pinger.Pinger;

import tasks.PingResultRunnable;

public class FragmentSpeed extends BaseFragment<FragmentSpeedBinding> {
    public final List<Long> mPings = Collections.synchronizedList(new ArrayList<>());
    final Pinger mPinger = new Pinger(new Pinger.Listener() {
        @Override
        public void onPing(long ping) {
            final Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new PingResultRunnable(this, ping));
            }
        }

        @Override
        public void onError(Exception ex) {
            Log.d("MYTAG", new StringBuilder("").append(ex.toString()).toString());
        }
    });

    public final class SpeedTestTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            d_2 reporter = new d_2();
            reporter.d.add(new SpeedTestCallback(this));
            int interval = reporter.i;
            if (interval != -1 && !reporter.h.u) {
                reporter.e(interval);
                reporter.h.u = true;
            }
            f_2 task = reporter.h;
            ExecutorService executor = task.x;
            if (executor == null || executor.isShutdown()) {
                task.x = Executors.newScheduledThreadPool(1);
            }
            // runs after 100 seconds
            reporter.h.x.schedule(new e_2(reporter), 100000, TimeUnit.MILLISECONDS);
            int currentInterval = reporter.i;
            if (currentInterval != -1 && !reporter.h.u) {
                reporter.e(currentInterval);
                reporter.h.u = true;
            }
            reporter.h.C("https://speed.hetzner.de/100MB.bin");
            return null;
        }


    }

    private String getWifiName() {
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifiManager.getConnectionInfo().getSSID();
        return ssid;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void initView() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request location permission
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    123);
        }

        ((FragmentSpeedBinding) binding).txtWifiName.setText(getWifiName());
        ((FragmentSpeedBinding) binding).gaugeView.setShowRangeValues(true);
        ((FragmentSpeedBinding)binding).btnSpeed.setOnClickListener(v -> {

            ((FragmentSpeedBinding) binding).loadingContainer.setVisibility(View.VISIBLE);
            ((FragmentSpeedBinding) binding).btnSpeed.setVisibility(View.GONE);
            ((FragmentSpeedBinding) binding).txtRetest.setVisibility(View.GONE);
            ((FragmentSpeedBinding) binding).txtDownload.setVisibility(View.GONE);
            new SpeedTestTask().execute();
        });
    }



    @Override
    public FragmentSpeedBinding bind(LayoutInflater inflater) {
        return FragmentSpeedBinding.inflate(inflater);
    }

    // Mean absolute deviation of the pings from their average
    public final long calculateJitter() {
        OptionalDouble optAvg = mPings
                .stream()
                .mapToLong(Long::longValue)
                .average();
        long avg = optAvg.isPresent() ? (long)optAvg.getAsDouble() : 0;

        List<Long> deltaPings = new ArrayList<>();
        for (Long ping : mPings) {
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
