/*
 * Lets the app's VPN tunnel run inside a JVM. BuilderShadow records the DNS servers and routes the
 * app configures and ignores its addresses. establish returns the descriptor of a loopback UDP
 * channel connected to a second channel kept in device, so each datagram is one tunnel packet.
 * Tests call exchange to play the sending side, and only after establish has run, because device
 * starts null and each establish replaces it.
 */
package calmetix.lagremove;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVpnService;

import java.io.FileDescriptor;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's VPN facility, which Robolectric lacks: the interface is a connected UDP socket
 * whose peer, {@link #device}, stands in for the apps that send DNS queries into the tunnel.
 */
@Implements(VpnService.class)
public class ShadowVpn extends ShadowVpnService {
    /**
     * Overwritten by every establish, so exchange always talks to the latest tunnel.
     */
    public static DatagramChannel device;

    @Implementation
    protected boolean protect(DatagramSocket socket) {
        // Reports success for every socket and does nothing else.
        return true;
    }

    /** Sends a packet into the tunnel and returns the next packet that comes out of it. */
    public static byte[] exchange(byte[] packet) throws Exception {
        // device is connected, so send needs no address. The packet arrives on the tun channel,
        // which the app reads as tunnel input.
        device.socket().send(new DatagramPacket(packet, packet.length));
        DatagramPacket answer = new DatagramPacket(new byte[4096], 4096);
        // Blocks for at most the 10 s timeout set in establish, then throws
        // SocketTimeoutException.
        device.socket().receive(answer);
        // The 4096-byte buffer is trimmed to the length actually received.
        return Arrays.copyOf(answer.getData(), answer.getLength());
    }

    @Implements(VpnService.Builder.class)
    public static class BuilderShadow {
        /**
         * Static and shared across all builders and tests; SystemApp.freshProcess clears both
         * lists.
         */
        public static final List<InetAddress> dnsServers = new ArrayList<>();
        public static final List<InetAddress> routes = new ArrayList<>();
        @RealObject
        VpnService.Builder builder;

        @Implementation
        protected VpnService.Builder addAddress(InetAddress address, int prefixLength) {
            // Accepted and discarded: no test needs the interface address.
            return builder;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(InetAddress address) {
            dnsServers.add(address);
            return builder;
        }

        @Implementation
        protected VpnService.Builder addRoute(InetAddress address, int prefixLength) {
            routes.add(address);
            return builder;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws Exception {
            // The app's end of the tunnel; port 0 picks any free loopback port.
            DatagramChannel tun = DatagramChannel.open().bind(new InetSocketAddress("127.0.0.1", 0));
            device = DatagramChannel.open().bind(new InetSocketAddress("127.0.0.1", 0));
            // Each channel is connected to the other, so each accepts datagrams only from its peer
            // and can send without naming an address.
            tun.connect(device.getLocalAddress());
            device.connect(tun.getLocalAddress());
            device.socket().setSoTimeout(10000);
            // Reads the JDK channel implementation's private fd field, so the descriptor the app
            // reads and writes is the tun socket itself.
            java.lang.reflect.Field fd = tun.getClass().getDeclaredField("fd");
            fd.setAccessible(true);
            return new ParcelFileDescriptor((FileDescriptor) fd.get(tun));
        }
    }
}
