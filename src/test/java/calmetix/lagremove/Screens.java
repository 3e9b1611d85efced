/*
 * Gives the tests a running app and loopback network peers under Robolectric. start builds
 * MainActivity through its lifecycle and drains the paused main looper. page switches
 * MainFragment's pager and returns the fragment it created. waitFor polls a condition while
 * advancing both the looper's virtual clock and real time, so results that background threads post
 * can arrive. serve answers HTTP, and localDns keeps one UDP socket for the whole JVM, so every
 * call after the first returns at once.
 */
package calmetix.lagremove;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.Robolectric;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: the app started from its launcher activity, its pages, and a local DNS peer. */
public final class Screens {
    /**
     * Shared by every test in the JVM and never closed here, so the echo server outlives the test
     * that started it.
     */
    private static DatagramSocket dns;

    public static MainActivity start() {
        // setup() drives create, start, post-create and resume, and idle() then runs whatever
        // those steps posted to the main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the ten seconds. idleFor moves the paused looper's clock so
        // delayed tasks run, and sleep gives real threads time to post their results.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Checked once more because the last round's idle may be what made the condition true.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    public static MainFragment mainFragment(MainActivity activity) {
        // Two levels of primary navigation fragments: the activity's, then that fragment's child.
        // A null outer fragment throws NullPointerException, and an inner fragment of another type
        // throws ClassCastException.
        return (MainFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The tab page at the position, after swiping to it. */
    public static <T extends Fragment> T page(MainActivity activity, int position) {
        ViewPager2 pager = mainFragment(activity).binding.viewpager;
        // smoothScroll false switches at once, with no animation for the test to wait out.
        pager.setCurrentItem(position, false);
        // The page fragment is only created once the pager has a size and is laid out for that
        // position.
        layout(pager);
        idle();
        // FragmentStateAdapter tags each page "f" plus its item id, and the default item id is the
        // position. The result is null if no such page exists, and the unchecked cast fails only
        // where the caller assigns it.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    public static void layout(View view) {
        // A fixed 1080 by 1920 exact size, so the layout does not depend on the test's display
        // settings.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** An HTTP server on this machine that answers every request with the body. */
    public static HttpServer serve(byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, which callers read from getAddress().getPort().
        // A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Every path under "/" gets the same body, with Content-Length set to its exact size.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * A DNS server on this machine at the port app.dns.port names: it answers each query with the
     * query itself, marked as a response.
     */
    public static synchronized void localDns() {
        // A second call keeps the server already running.
        if (dns != null) {
            return;
        }
        try {
            // The port comes from the app.dns.port system property. If that property is missing,
            // unboxing the null throws NullPointerException.
            dns = new DatagramSocket(Integer.getInteger("app.dns.port"), InetAddress.getLoopbackAddress());
        } catch (SocketException inUse) {
            // A port already in use leaves dns null and counts another local server as the
            // answerer, so a later call tries to bind again.
            return;
        }
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[4096];
            while (true) {
                try {
                    // A new packet on each round resets its length to the full buffer, and the
                    // sender's address it records is where the reply goes.
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    dns.receive(packet);
                    // In the DNS header, byte 2 carries the QR flag in its high bit. Setting it
                    // turns the echoed query into a response with the question kept and no
                    // answers.
                    buffer[2] |= (byte) 0x80;
                    dns.send(packet);
                } catch (Exception e) {
                    // Any failure, a closed socket included, ends the loop and the thread.
                    return;
                }
            }
        });
        // As a daemon, the thread does not keep the JVM alive after the tests finish.
        thread.setDaemon(true);
        thread.start();
    }
}
