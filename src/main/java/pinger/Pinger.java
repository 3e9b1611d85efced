/*
 * Times one UDP exchange with a host and reports the outcome through a Listener instead of
 * returning it. run resolves the host, sends a fixed payload, waits for any reply and turns the
 * elapsed nanoseconds into whole milliseconds.
 */
package pinger;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Measures one round trip to a host: a DNS query for the root's name servers, sent over UDP to the
 * port the system property app.dns.port names (53 by default), and its answer.
 */
public final class Pinger {
    /**
     * If no reply arrives within this time, receive throws and the failure goes to onError.
     */
    public static final int TIMEOUT_MS = 2000;
    /**
     * Sent unchanged on every call.
     */
    private static final byte[] QUERY = {0x12, 0x34, 0x01, 0x00, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 1};

    public interface Listener {
        void onPing(long ms);

        void onError(Exception ex);
    }

    private final Listener listener;

    public Pinger(Listener listener) {
        this.listener = listener;
    }

    /** Reports the round trip in milliseconds, at least 1, or the error. */
    public void run(String host) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            // The host is resolved before the clock starts, so the lookup time is not counted in
            // the ping.
            InetAddress address = InetAddress.getByName(host);
            long start = System.nanoTime();
            // Integer.getInteger falls back to 53 when the property is unset or is not an integer.
            socket.send(new DatagramPacket(QUERY, QUERY.length, address, Integer.getInteger("app.dns.port", 53)));
            // Any reply counts; its bytes are never inspected.
            socket.receive(new DatagramPacket(new byte[512], 512));
            // Division truncates, so 0.4 ms gives 0, which is raised to 1, and 25.9 ms gives 25.
            listener.onPing(Math.max(1, (System.nanoTime() - start) / 1_000_000));
        } catch (Exception e) {
            // An exception thrown by onPing itself is also caught here and passed to onError.
            listener.onError(e);
        }
    }
}
