/*
 * Tests for the Pinger page, DNSService and the UdpPacket codec. Starting goes through the privacy
 * dialog and then the service. The tests read the VPN builder settings recorded by ShadowVpn and
 * pass packets through its tunnel. They set pings on the shared static ServerInfo.SERVERS list (at
 * least five entries) to drive row colours, best-server choice and notifications. Background work
 * such as server pinging, service start and the public-address lookup is awaited with
 * Screens.waitFor polling.
 */
package calmetix.lagremove;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowVpnService;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.util.Arrays;

import calmetix.lagremove.DNS.DNSService;
import calmetix.lagremove.DNS.UdpPacket;
import server.ServerInfo;

@RunWith(RobolectricTestRunner.class)
public class DnsTest {
    /**
     * A fixed DNS payload that the forwarder answers. The relay check expects a reply payload of
     * the same length.
     */
    private static final byte[] QUERY = {1, 2, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1};

    private static FragmentPinger pinger() {
        return Screens.page(Screens.start(), 0);
    }

    private static void tapStart(FragmentPinger pinger) {
        pinger.binding.startStopBtn.performClick();
    }

    /** The first tap brings the privacy dialog; its start button goes on to the service. */
    private static void startFirstTime(FragmentPinger pinger) {
        tapStart(pinger);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.start_btn).performClick();
        // Pressing start in the privacy dialog must also close it.
        assertFalse(privacy.isShowing());
    }

    private static int pingColor(TextView ping) {
        return ping.getCurrentTextColor();
    }

    @Test
    public void chooserListsEveryServerWithItsPingAndSelectsTheTappedOne() {
        FragmentPinger pinger = pinger();
        // A ping of 0 is shown as the infinity sign. The expected colours pair 0 with 200 and 80
        // with 100, while 120 has a third colour.
        int[] pings = {0, 80, 120, 200, 100};
        for (int i = 0; i < pings.length; i++) {
            ServerInfo.SERVERS.get(i).ping.setValue(pings[i]);
        }
        pinger.binding.textView2.performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView list = chooser.findViewById(R.id.recycler);
        Screens.layout(list);
        assertEquals(ServerInfo.SERVERS.size(), list.getChildCount());
        int[] colors = {Color.parseColor("#FF4040"), Color.parseColor("#18CE77"), Color.parseColor("#FFB800"),
                Color.parseColor("#FF4040"), Color.parseColor("#18CE77")};
        for (int i = 0; i < pings.length; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.title);
            TextView ping = list.getChildAt(i).findViewById(R.id.ping);
            assertEquals(ServerInfo.SERVERS.get(i).name, name.getText().toString());
            assertEquals(i == 0 ? "\u221e ms" : pings[i] + " ms", ping.getText().toString());
            assertEquals(colors[i], pingColor(ping));
        }
        // Tapping a row closes the chooser and puts that server's name on the Pinger page.
        list.getChildAt(2).performClick();
        assertFalse(chooser.isShowing());
        assertEquals(ServerInfo.SERVERS.get(2).name, pinger.binding.textView2.getText().toString());
        // With room for one row, scrolling rebinds that row, which then shows only its new server's ping.
        pinger.binding.textView2.performClick();
        Dialog shortChooser = ShadowDialog.getLatestDialog();
        RecyclerView shortList = shortChooser.findViewById(R.id.recycler);
        shortChooser.getWindow().setLayout(300, 80);
        Screens.idle();
        shortList.scrollBy(0, 1000);
        // Updating from the last server to the first makes the first rows' servers fire last. A
        // row still observing a server it showed earlier would then be left with the wrong text.
        for (int i = pings.length - 1; i >= 0; i--) {
            ServerInfo.SERVERS.get(i).ping.setValue(pings[i]);
        }
        for (int i = 0; i < shortList.getChildCount(); i++) {
            View row = shortList.getChildAt(i);
            assertEquals(pings[shortList.getChildAdapterPosition(row)] + " ms",
                    ((TextView) row.findViewById(R.id.ping)).getText().toString());
        }
    }

    @Test
    public void startRoutesDnsThroughTheChosenServerUntilTappedAgain() throws Exception {
        FragmentPinger pinger = pinger();
        startFirstTime(pinger);
        // The loading text shows at once, before the service reports that it is running.
        assertEquals(pinger.getString(R.string.dns_loading), pinger.binding.textView3.getText().toString());
        Screens.waitFor(DNSService::isRunning);
        Screens.waitFor(() -> pinger.binding.textView3.getText().toString().equals(pinger.getString(R.string.on)));
        assertEquals(R.drawable.dns_yes_icon, shadowOf(pinger.binding.startStopBtn.getDrawable()).getCreatedFromResId());
        ServerInfo server = ServerInfo.SERVERS.get(0);
        InetAddress dns = InetAddress.getByName(server.primaryDns);
        // Both the DNS servers and the routes are the chosen server's primary and secondary
        // addresses. Only traffic to those addresses enters the tunnel.
        assertEquals(Arrays.asList(dns, InetAddress.getByName(server.secondaryDns)), ShadowVpn.BuilderShadow.dnsServers);
        assertEquals(ShadowVpn.BuilderShadow.dnsServers, ShadowVpn.BuilderShadow.routes);
        // A new ping of the running server is shown at once in the span colour for an active ping.
        server.ping.setValue(42);
        Spanned text = (Spanned) pinger.binding.pingText.getText();
        ForegroundColorSpan color = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        assertEquals(pinger.getResources().getColor(R.color.ping_active, null), color.getForegroundColor());
        assertTrue(text.toString().endsWith("42 ms"));

        // A UDP packet goes from a tunnel address, port 40000, to the primary DNS on port 53. The
        // reply must come back with addresses and ports swapped. Its payload must be the same
        // length as QUERY, with 0x81 at index 2.
        byte[] device = {10, 111, (byte) 222, 1};
        byte[] answer = ShadowVpn.exchange(new UdpPacket(device, dns.getAddress(), 40000, 53, QUERY).toBytes());
        UdpPacket reply = UdpPacket.parse(answer, answer.length);
        assertArrayEquals(dns.getAddress(), reply.source);
        assertArrayEquals(device, reply.destination);
        assertEquals(53, reply.sourcePort);
        assertEquals(40000, reply.destinationPort);
        assertEquals((byte) 0x81, reply.payload[2]);
        assertEquals(QUERY.length, reply.payload.length);

        // A second tap stops the service. Both the page and the main notification then show the
        // off text.
        tapStart(pinger);
        Screens.idle();
        assertFalse(DNSService.isRunning());
        assertEquals(pinger.getString(R.string.off), pinger.binding.textView3.getText().toString());
        assertEquals(pinger.getString(R.string.off), text(pinger.requireContext().getSystemService(
                NotificationManager.class), DNSService.NOTIFICATION_ID));
    }

    @Test
    public void startAsksForVpnConsentAndNeedsAServer() {
        Intent consent = new Intent("android.net.vpn.CONSENT");
        // Makes VpnService.prepare return this intent, so starting launches it for a result.
        ShadowVpnService.setPrepareResult(consent);
        FragmentPinger pinger = pinger();
        MainViewModel model = new ViewModelProvider(pinger).get(MainViewModel.class);
        startFirstTime(pinger);
        Activity activity = pinger.requireActivity();
        assertEquals(consent.getAction(), shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Removing the page's observers and clearing the server makes the consent result arrive
        // with no server selected. It must toast and must not leave the state in Loading.
        model.mServer.removeObservers(pinger.getViewLifecycleOwner());
        model.mServer.setValue(null);
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK, null);
        assertEquals(pinger.getString(R.string.no_server_selected), ShadowToast.getTextOfLatestToast());
        assertFalse(model.mState.getValue() instanceof ServiceState.Loading);
    }

    @Test
    public void bestDnsStartsWithTheFastestServer() {
        FragmentPinger pinger = pinger();
        // With best_dns set, starting picks the best server instead of the selected one.
        pinger.requireContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("best_dns", true).commit();
        int[] pings = {90, 60, 0, 30, 45};
        for (int i = 0; i < pings.length; i++) {
            ServerInfo.SERVERS.get(i).ping.setValue(pings[i]);
        }
        // best() skips the 0 ping and takes the lowest of the rest: 30 at index 3. When every ping
        // is 0, it falls back to index 0.
        assertSame(ServerInfo.SERVERS.get(3), ServerInfo.best());
        startFirstTime(pinger);
        assertEquals(ServerInfo.SERVERS.get(3).name, pinger.binding.textView2.getText().toString());
        for (ServerInfo server : ServerInfo.SERVERS) {
            server.ping.setValue(0);
        }
        assertSame(ServerInfo.SERVERS.get(0), ServerInfo.best());
    }

    @Test
    public void serversArePingedWhileTheServiceExists() throws Exception {
        // Pings come from rounds the service runs on its own. The wait passes once every server
        // has measured a ping above 0.
        Screens.waitFor(() -> ServerInfo.SERVERS.stream().allMatch(s -> s.ping.getValue() > 0));
    }

    @Test
    public void forwardingFallsBackToTheSecondaryServer() throws Exception {
        DNSService service = SystemApp.service.get();
        // The primary stays the same in both calls and only the secondary changes. A reply in the
        // first call and null in the second show the answer came from the secondary.
        service.start("127.0.0.2", "127.0.0.1");
        assertEquals((byte) 0x81, service.resolve(QUERY)[2]);
        service.start("127.0.0.2", "127.0.0.3");
        assertNull(service.resolve(QUERY));
        service.stop();
    }

    @Test
    public void modelLooksUpThePublicAddress() throws Exception {
        // Serves a fixed JSON body. The app.ipify.url property points the model's lookup at this
        // local server, and the finally block restores it and stops the server.
        HttpServer server = Screens.serve("{\"ip\": \"192.0.2.7\"}".getBytes());
        String url = System.getProperty("app.ipify.url");
        System.setProperty("app.ipify.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            MainViewModel model = new ViewModelProvider(pinger()).get(MainViewModel.class);
            Screens.waitFor(() -> "192.0.2.7".equals(model.mOuterIp.getValue()));
            // Without a stored choice the model selects server 0.
            assertSame(ServerInfo.SERVERS.get(0), model.mServer.getValue());
        } finally {
            System.setProperty("app.ipify.url", url);
            server.stop(0);
        }
    }

    @Test
    public void packetsParseAndBuildAsIpv4Udp() {
        byte[] bytes = new UdpPacket(new byte[]{1, 2, 3, 4}, new byte[]{5, 6, 7, 8}, 1000, 53, QUERY).toBytes();
        // The first header byte 0x45 means IPv4 with a 20-byte header, and protocol 17 is UDP. A
        // valid header's checksum over its 20 bytes comes out as 0.
        assertEquals(0x45, bytes[0]);
        assertEquals(17, bytes[9]);
        assertEquals(0, UdpPacket.checksum(bytes, 20));
        UdpPacket packet = UdpPacket.parse(bytes, bytes.length);
        assertArrayEquals(QUERY, packet.payload);
        assertEquals(1000, packet.sourcePort);
        // parse rejects a length of 27, which is shorter than the 28-byte IP plus UDP headers. It
        // also rejects a buffer one byte short of the packet, protocol 6 (TCP) and a version
        // nibble of 6.
        assertNull(UdpPacket.parse(bytes, 27));
        assertNull(UdpPacket.parse(bytes, bytes.length - 1));
        bytes[9] = 6;
        assertNull(UdpPacket.parse(bytes, bytes.length));
        bytes[9] = 17;
        bytes[0] = 0x65;
        assertNull(UdpPacket.parse(bytes, bytes.length));
    }

    @Test
    public void realtimeNotificationFollowsTheSelectedServersPing() throws Exception {
        billing.PurchaseGate.setPurchasedForTest(true);
        MainActivity activity = Screens.start();
        FragmentPinger pinger = Screens.page(activity, 0);
        FragmentAdvanced advanced = Screens.page(activity, 1);
        advanced.binding.toggleRealtime.setChecked(true);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // The realtime notification is posted before the service starts, showing the no-ping text.
        assertTrue(text(notifications).endsWith(activity.getString(R.string.no_ping)));
        startFirstTime(pinger);
        Screens.waitFor(DNSService::isRunning);
        ServerInfo.SERVERS.get(0).ping.setValue(77);
        // Once the service runs, it follows the selected server's ping. Turning the switch off
        // removes the notification.
        assertEquals("77 ms", text(notifications));
        advanced.binding.toggleRealtime.setChecked(false);
        assertNull(shadowOf(notifications).getNotification(DNSService.REALTIME_ID));
    }

    @Test
    public void autoPingPingsTheRunningServerWhileALockedAppStaysInFront() throws Exception {
        billing.PurchaseGate.setPurchasedForTest(true);
        MainActivity activity = Screens.start();
        FragmentPinger pinger = Screens.page(activity, 0);
        Screens.<FragmentAdvanced>page(activity, 1).binding.toggleAutoping.setChecked(true);
        // A locked app whose last event is a resume counts as being in front.
        activity.getSharedPreferences("APPLOCK_APPS", Context.MODE_PRIVATE).edit().putBoolean("com.game", true).commit();
        ShadowUsageStatsManager usage = shadowOf(activity.getSystemService(UsageStatsManager.class));
        usage.addEvent("com.game", System.currentTimeMillis() - 120_000, UsageEvents.Event.ACTIVITY_RESUMED);
        startFirstTime(pinger);
        Screens.waitFor(DNSService::isRunning);
        ServerInfo running = ServerInfo.SERVERS.get(0);
        // The servers' own round comes every five seconds, so three or more updates in four
        // seconds can only come from auto ping.
        assertTrue(updates(running, 4) >= 3);
        // Stamped ahead, so that no tick has read past it before it is added.
        usage.addEvent("com.game", System.currentTimeMillis() + 500, UsageEvents.Event.ACTIVITY_PAUSED);
        // A two-second wait lets ticks that were already running finish before counting again.
        updates(running, 2);
        assertTrue(updates(running, 4) <= 1);
    }

    /** How often the server's ping is updated within the seconds; the servers' own round comes every five. */
    private static int updates(ServerInfo server, int seconds) throws InterruptedException {
        // The one-element array lets the lambda change the count. It is reset after observeForever
        // because LiveData hands a set value to a new observer at once.
        int[] count = {0};
        Observer<Integer> counter = ms -> count[0]++;
        server.ping.observeForever(counter);
        count[0] = 0;
        long end = System.currentTimeMillis() + seconds * 1000L;
        Screens.waitFor(() -> System.currentTimeMillis() >= end);
        server.ping.removeObserver(counter);
        return count[0];
    }

    private static String text(NotificationManager notifications) {
        return text(notifications, DNSService.REALTIME_ID);
    }

    /**
     * Reads the notification's "android.text" extra, its content text.
     */
    private static String text(NotificationManager notifications, int id) {
        return shadowOf(notifications).getNotification(id).extras
                .getCharSequence("android.text").toString();
    }
}
