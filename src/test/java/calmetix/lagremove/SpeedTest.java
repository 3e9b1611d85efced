/*
 * Tests the speed tab, page 2, through its views and fields. Network tests point app.speedtest.url
 * at a loopback HTTP server, click start and use waitFor until the retest label shows. They then
 * check the progress, gauge, speed and ping texts, and restore the property and stop the server in
 * finally so later tests see the earlier value. Jitter and GaugeView are also checked directly:
 * clamping, drawing at several sizes, animation and saved state.
 */
package calmetix.lagremove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SpeedTest {
    private static FragmentSpeed speedPage() {
        // Each call starts a new activity and swipes to position 2.
        return Screens.page(Screens.start(), 2);
    }

    @Test
    public void speedTestDownloadsPingsAndShowsTheResult() throws Exception {
        // 4,000,000 zero bytes, served for any path, so the /file.bin set below resolves.
        HttpServer server = Screens.serve(new byte[4_000_000]);
        String url = System.getProperty("app.speedtest.url");
        System.setProperty("app.speedtest.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin");
        try {
            FragmentSpeed speed = speedPage();
            speed.binding.btnSpeed.performClick();
            // Checked straight after the click with no idle, so the loading state must be applied
            // synchronously by the click handler.
            assertEquals(View.VISIBLE, speed.binding.loadingContainer.getVisibility());
            assertEquals(View.GONE, speed.binding.btnSpeed.getVisibility());
            // The retest label showing marks the end of the download phase; the results below are
            // read only after that.
            Screens.waitFor(() -> speed.binding.txtRetest.getVisibility() == View.VISIBLE);
            assertTrue(speed.binding.txtProgress.getText().toString().endsWith("%"));
            assertTrue(speed.binding.gaugeView.targetValue > 0);
            assertTrue(speed.binding.txtDownload.getText().toString().endsWith("Mbit/s"));
            assertEquals(View.GONE, speed.binding.loadingContainer.getVisibility());
            assertEquals(View.VISIBLE, speed.binding.btnSpeed.getVisibility());
            // Pings finish after the download result, so they need a second wait.
            Screens.waitFor(() -> !speed.mPings.isEmpty());
            assertTrue(speed.binding.txtPing.getText().toString().matches("Ping: \\d+ ms"));
            assertTrue(speed.binding.txtJitter.getText().toString().matches("Jitter: \\d+ ms"));
        } finally {
            System.setProperty("app.speedtest.url", url);
            server.stop(0);
        }
    }

    @Test
    public void anUnreachableDownloadShowsTheErrorUntilARetestSucceeds() throws Exception {
        // With app.speedtest.url as the build sets it, this test expects the first run to fail:
        // the button comes back showing the failure label.
        FragmentSpeed speed = speedPage();
        speed.binding.btnSpeed.performClick();
        Screens.waitFor(() -> speed.binding.btnSpeed.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, speed.binding.loadingContainer.getVisibility());
        assertEquals("Test failed, try again", speed.binding.txtSpeedBtn.getText().toString());
        HttpServer server = Screens.serve(new byte[1_000_000]);
        String url = System.getProperty("app.speedtest.url");
        System.setProperty("app.speedtest.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin");
        try {
            // The same fragment is reused, so a successful run after a failure must reset the
            // button label to "Start".
            speed.binding.btnSpeed.performClick();
            Screens.waitFor(() -> speed.binding.txtRetest.getVisibility() == View.VISIBLE);
            assertEquals("Start", speed.binding.txtSpeedBtn.getText().toString());
        } finally {
            System.setProperty("app.speedtest.url", url);
            server.stop(0);
        }
    }

    @Test
    public void wifiNameShowsAndLocationPermissionIsRequested() {
        android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
        // The expected text is wrapped in quotes because WifiInfo.getSSID returns UTF-8 names in
        // double quotes and the page shows that value unchanged.
        shadowOf(info).setSSID("HomeNet");
        MainActivity activity = Screens.start();
        // Set after the activity starts but before the page exists, so the page reads it when it
        // is created.
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(info);
        FragmentSpeed speed = Screens.page(activity, 2);
        assertEquals("\"HomeNet\"", speed.binding.txtWifiName.getText().toString());
        // Only the first permission of the last request is checked.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void jitterIsTheMeanDeviationOfThePings() {
        FragmentSpeed speed = new FragmentSpeed();
        // An empty ping list gives 0 rather than a division by zero.
        assertEquals(0, speed.calculateJitter());
        speed.mPings.addAll(Arrays.asList(10L, 20L, 30L));
        // Mean 20, absolute deviations 10, 0 and 10, which average 6.67. That is truncated to 6.
        assertEquals(6, speed.calculateJitter());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gaugeDrawsAtAnySizeClampsAndAnimatesTheNeedle() throws Exception {
        GaugeView gauge = speedPage().binding.gaugeView;
        // Seven range values, one per tick boundary. The count equals majorTickCount times
        // minorTicksPerMajor plus one, so changing either tick attribute requires matching range
        // values.
        assertEquals(7, gauge.rangeValues.length);
        assertEquals(gauge.rangeValues.length, gauge.majorTickCount * gauge.minorTicksPerMajor + 1);
        Bitmap wideMiddle = null;
        // Tall, wide and square sizes in turn. The last one, 200 by 200, leaves the square
        // background cached.
        for (int[] size : new int[][]{{120, 300}, {600, 200}, {200, 200}}) {
            gauge.layout(0, 0, size[0], size[1]);
            gauge.draw(new Canvas(Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888)));
            if (size[0] == 600) {
                // The 200-pixel-wide crop starting at x 200 is the middle of the 600-wide
                // background, taken before the square size replaces it.
                wideMiddle = Bitmap.createBitmap(gauge.backgroundBitmap, 200, 0, 200, 200);
            }
        }
        // A wide gauge is the square one, centered.
        assertTrue(wideMiddle.sameAs(gauge.backgroundBitmap));
        // Default attributes: 51 ticks over 7 range values.
        new GaugeView(gauge.getContext(), null).layout(0, 0, 300, 300);
        // 9999 is held at 500 and -5 at 0, so 0 to 500 is the accepted range.
        gauge.setTargetValue(9999);
        assertEquals(500f, gauge.targetValue, 0);
        gauge.setTargetValue(-5);
        assertEquals(0f, gauge.targetValue, 0);
        gauge.setTargetValue(50);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888));
        // Up to 40 frames, 25 ms apart, about one second. Each onDraw moves currentValue toward
        // the target, and the loop stops early if it lands exactly on 50.
        for (int i = 0; i < 40 && gauge.currentValue != 50; i++) {
            gauge.onDraw(canvas);
            Thread.sleep(25);
        }
        assertTrue(gauge.currentValue > 0);
        Parcelable state = gauge.onSaveInstanceState();
        float current = gauge.currentValue;
        // Both values are zeroed so the restore must bring back the current value and the target
        // from the saved state.
        gauge.currentValue = 0;
        gauge.targetValue = 0;
        gauge.onRestoreInstanceState(state);
        assertEquals(current, gauge.currentValue, 0);
        assertEquals(50f, gauge.targetValue, 0);
        assertFalse(gauge.clampToRange);
    }
}
