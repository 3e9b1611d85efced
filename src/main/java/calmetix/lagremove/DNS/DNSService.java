/*
 * Runs a foreground VPN service that captures traffic sent to two DNS server addresses. It answers
 * each UDP query on port 53 by sending it to those servers from outside the tunnel, then writes
 * the answer back into the tunnel as a packet. start builds the interface and launches a forwarder
 * thread. stop, onRevoke and onDestroy tear it down, and the static running field tells other code
 * whether a tunnel is up. One scheduled thread pings every listed server and, each second, pings
 * the running server when auto ping is on and a locked app is in front. Static helpers post a
 * separate ping notification.
 */
package calmetix.lagremove.DNS;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import calmetix.lagremove.App;
import calmetix.lagremove.R;
import pinger.Pinger;
import server.ServerInfo;
import util.Prefs;

/**
 * Routes the device's DNS through the chosen server: a VPN interface that takes the DNS traffic,
 * and a thread that forwards each query to the server and writes its answer back. While the
 * service exists it pings every listed server, so their pings stay current.
 */
public class DNSService extends VpnService {
    /**
     * Broadcast once a tunnel comes up; start limits it to this app's own package.
     */
    public static final String ACTION_LOADED = "action.dns.loaded";
    public static final String CHANNEL = "dns";
    public static final int NOTIFICATION_ID = 1;
    /**
     * A separate ID, so the ping notification never replaces the foreground one under
     * NOTIFICATION_ID.
     */
    public static final int REALTIME_ID = 2;
    /**
     * Used as a fixed delay, so the next round starts five seconds after the previous round ends,
     * not on a fixed beat.
     */
    public static final int PING_INTERVAL_S = 5;
    /**
     * Receive timeout per server in resolve; when both servers stay silent, one query holds the
     * forwarder for about four seconds.
     */
    public static final int TIMEOUT_MS = 2000;
    /**
     * The interface's own address, added with a /32 prefix so it covers just this one address.
     */
    private static final String TUN_ADDRESS = "10.111.222.1";
    /**
     * Set only once a tunnel is established and cleared first in stop; volatile because the ping
     * thread and other callers read it.
     */
    private static volatile DNSService running;

    /**
     * Written from outside and read by autoPingTick on the ping thread, hence volatile.
     */
    public volatile boolean autoPing;
    private ParcelFileDescriptor tun;
    private Thread forwarder;
    private String primary;
    private String secondary;
    private ScheduledExecutorService pings;
    /**
     * The package resumed last and not yet paused. It is kept between ticks because each tick sees
     * only the usage events that are new since the last one.
     */
    private String foreground;
    /**
     * Start of the next usage query window. It is 0 at first, so the first query covers every
     * event the system still keeps.
     */
    private long eventsRead;

    /**
     * Local binder handed to binds that are not for the VPN, giving in-process callers this very
     * service instance.
     */
    public final class ServiceBinder extends Binder {
        public final DNSService service = DNSService.this;
    }

    public static boolean isRunning() {
        return running != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The channel must exist before the foreground notification below is posted to it.
        createChannel(getSystemService(NotificationManager.class));
        // Goes foreground at once, showing off until start brings a tunnel up.
        startForeground(NOTIFICATION_ID, notification(getString(R.string.off)));
        // One thread runs both tasks, so a ping round and an auto-ping tick never overlap; a slow
        // round delays the ticks.
        pings = Executors.newSingleThreadScheduledExecutor();
        // The first round runs at once; each later round starts PING_INTERVAL_S after the previous
        // one ends.
        pings.scheduleWithFixedDelay(this::pingServers, 0, PING_INTERVAL_S, TimeUnit.SECONDS);
        pings.scheduleWithFixedDelay(this::autoPingTick, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The system binds with SERVICE_INTERFACE to drive the VPN; only that bind goes to
        // VpnService.
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }
        return new ServiceBinder();
    }

    @Override
    public void onRevoke() {
        // VPN permission was withdrawn, so the tunnel is closed before the base class handles the
        // revoke.
        stop();
        super.onRevoke();
    }

    @Override
    public void onDestroy() {
        // stop does nothing further when the tunnel is already down, so calling it after onRevoke
        // posts no second off notification.
        stop();
        // The system has taken the foreground notification down; stop's "off" must not stay behind.
        getSystemService(NotificationManager.class).cancel(NOTIFICATION_ID);
        // shutdownNow also interrupts a ping round in progress, and no further runs start.
        pings.shutdownNow();
        super.onDestroy();
    }

    private static void createChannel(NotificationManager manager) {
        // Low importance. Creating the channel again with the same ID has no effect, which is why
        // both onCreate and startRealtime can call this.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL, "DNS", NotificationManager.IMPORTANCE_LOW));
    }

    private Notification notification(String text) {
        return new Notification.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.dns_yes_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .build();
    }

    /** Brings the tunnel up for the two server addresses; runs off the main thread. */
    public void start(String primary, String secondary) {
        // A server name that cannot be resolved throws UnknownHostException, an IOException, so it
        // lands in the catch with nothing changed.
        try {
            Builder builder = new Builder()
                    .setSession(getString(R.string.app_name))
                    .addAddress(InetAddress.getByName(TUN_ADDRESS), 32);
            // Each server becomes both a DNS server and a /32 route, so only traffic to these two
            // addresses enters the tunnel; that is all forward ever reads.
            for (String server : new String[]{primary, secondary}) {
                InetAddress address = InetAddress.getByName(server);
                builder.addDnsServer(address).addRoute(address, 32);
            }
            // establish returns null when the app has not been granted VPN permission.
            ParcelFileDescriptor established = builder.establish();
            if (established == null) {
                Log.e("DNSService", "VPN permission is not granted");
                return;
            }
            // These fields change only after a successful establish, so a failed start leaves the
            // earlier state as it was.
            this.primary = primary;
            this.secondary = secondary;
            tun = established;
            // The thread gets the local descriptor, so it keeps its own reference even after stop
            // sets tun to null.
            forwarder = new Thread(() -> forward(established), "dns-forwarder");
            forwarder.setDaemon(true);
            forwarder.start();
            // Set after the forwarder starts, so isRunning is true only with a tunnel and a thread
            // behind it.
            running = this;
            // The notification now names the server, taken from the saved preference or else the
            // primary address.
            getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, notification(serverName()));
            sendBroadcast(new Intent(ACTION_LOADED).setPackage(getPackageName()));
        } catch (IOException e) {
            Log.e("DNSService", "Cannot start the tunnel", e);
        }
    }

    /** Closes the interface, ends the forwarding, and the notification says off again. */
    public void stop() {
        // Cleared first, so the next autoPingTick stops pinging at once.
        running = null;
        if (forwarder != null) {
            // forward checks this flag before each read, so its loop ends on the next turn.
            forwarder.interrupt();
            forwarder = null;
        }
        // Only a live tunnel resets the notification, so repeated stop calls post off just once.
        if (tun != null) {
            try {
                // A failed close is ignored; the descriptor is dropped either way.
                tun.close();
            } catch (IOException ignored) {
            }
            tun = null;
            getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, notification(getString(R.string.off)));
        }
    }

    /** The name of the running server, as the start saved it. */
    private String serverName() {
        // Prefs is initialised under its lock when its preferences are still null. Both the main
        // thread and the ping thread reach this point.
        synchronized (Prefs.LOCK) {
            if (Prefs.Holder.INSTANCE.preferences == null) {
                Prefs.init(getApplicationContext());
            }
        }
        // Without a saved "name dns" entry, the primary address stands in as the name.
        return Prefs.Holder.INSTANCE.preferences.getString("name dns", primary);
    }

    private void forward(ParcelFileDescriptor established) {
        // Both streams share the tunnel's descriptor: packets read here are the ones apps sent,
        // and bytes written go back to those apps.
        FileInputStream in = new FileInputStream(established.getFileDescriptor());
        FileOutputStream out = new FileOutputStream(established.getFileDescriptor());
        // Reused for every read; parse copies out what it keeps, so the next read can overwrite
        // the buffer.
        byte[] buffer = new byte[32767];
        while (!Thread.currentThread().isInterrupted()) {
            try {
                int length = in.read(buffer);
                // A read of zero or fewer bytes, or bytes that do not form one whole IPv4/UDP
                // packet, gives null and is skipped.
                UdpPacket query = length > 0 ? UdpPacket.parse(buffer, length) : null;
                // Only queries to port 53 are answered; anything else is dropped and never written
                // back.
                if (query == null || query.destinationPort != 53) {
                    continue;
                }
                // Resolved synchronously, so queries are served one at a time in arrival order.
                byte[] answer = resolve(query.payload);
                if (answer != null) {
                    // The reply swaps addresses and ports, so the answer appears to come from the
                    // server the app queried.
                    out.write(query.reply(answer).toBytes());
                }
            } catch (IOException e) {
                // Any read or write failure, such as on a closed descriptor, ends the thread.
                return;
            }
        }
    }

    /** The primary server's answer to the query, else the secondary's; null when neither answers. */
    public byte[] resolve(byte[] query) {
        // Integer.getInteger gives 53 when "app.dns.port" is unset or is not a number.
        int port = Integer.getInteger("app.dns.port", 53);
        for (String server : new String[]{primary, secondary}) {
            // A fresh socket for each attempt, closed by try-with-resources whether or not the
            // server answers.
            try (DatagramSocket socket = new DatagramSocket()) {
                // protect sends this socket outside the VPN. Without it, the query would match the
                // tunnel's route to the server and loop back into the tunnel.
                protect(socket);
                // A silent server raises SocketTimeoutException, an IOException, after TIMEOUT_MS,
                // and the loop moves on to the secondary.
                socket.setSoTimeout(TIMEOUT_MS);
                socket.send(new DatagramPacket(query, query.length, InetAddress.getByName(server), port));
                // An answer longer than 4096 bytes is cut to 4096 by this buffer.
                DatagramPacket answer = new DatagramPacket(new byte[4096], 4096);
                socket.receive(answer);
                // Trimmed to the received length: a 120-byte answer gives a 120-byte array, not
                // 4096.
                return Arrays.copyOf(answer.getData(), answer.getLength());
            } catch (IOException e) {
                Log.w("DNSService", server + " did not answer", e);
            }
        }
        // forward then writes nothing, and the app's query goes unanswered.
        return null;
    }

    private static void ping(ServerInfo server, String host) {
        new Pinger(new Pinger.Listener() {
            @Override
            public void onPing(long ms) {
                // The milliseconds are cast to int and posted to this server's ping value.
                server.ping.postValue((int) ms);
            }

            @Override
            public void onError(Exception ex) {
                // Errors post 0; realtime likewise treats any ping that is not above 0 as no ping.
                server.ping.postValue(0);
            }
        }).run(host);
    }

    private void pingServers() {
        // Each listed server is pinged at its primaryDns address, one after another on the ping
        // thread.
        for (ServerInfo server : ServerInfo.SERVERS) {
            ping(server, server.primaryDns);
        }
    }

    /** With auto ping on, the running server is pinged while a locked app is in the foreground. */
    private void autoPingTick() {
        // Because of short-circuit order, the usage query, which advances eventsRead, runs only
        // while auto ping is on and this tunnel is up. Events from the time between are read
        // together on the next tick that gets that far.
        if (!autoPing || running != this || !lockedAppInForeground()) {
            return;
        }
        String name = serverName();
        for (ServerInfo server : ServerInfo.SERVERS) {
            // Entries are matched by the saved name, then the running primary address is pinged
            // and the result is posted to that entry's ping.
            if (server.name.equals(name)) {
                ping(server, primary);
            }
        }
    }

    /** The app in front is what the last resume and pause events say; each tick reads the new ones. */
    private boolean lockedAppInForeground() {
        UsageStatsManager usage = getSystemService(UsageStatsManager.class);
        long now = System.currentTimeMillis();
        // Reads events from eventsRead up to now, and moving eventsRead to now means each event is
        // handled once. For example, a tick at 5000 reads [0, 5000) and the next tick at 6000
        // reads [5000, 6000).
        UsageEvents events = usage.queryEvents(eventsRead, now);
        eventsRead = now;
        // One Event object is refilled by each getNextEvent call rather than allocating a new one
        // per event.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            // A resume marks its package as in front. A pause clears it only for that same
            // package, so another app's pause changes nothing.
            if (event.getEventType() == UsageEvents.Event.ACTIVITY_RESUMED) {
                foreground = event.getPackageName();
            } else if (event.getEventType() == UsageEvents.Event.ACTIVITY_PAUSED
                    && event.getPackageName().equals(foreground)) {
                foreground = null;
            }
        }
        // Locked apps are the keys of the "APPLOCK_APPS" preferences; only whether the key is
        // present matters, not its stored value.
        return foreground != null
                && getSharedPreferences("APPLOCK_APPS", Context.MODE_PRIVATE).contains(foreground);
    }

    private static Notification realtime(int ping) {
        // Built on App.instance, so these static methods work even without a running service.
        return new Notification.Builder(App.instance, CHANNEL)
                .setSmallIcon(R.drawable.dns_yes_icon)
                .setContentTitle(App.instance.getString(R.string.pingdns))
                .setContentText(ping > 0 ? ping + App.instance.getString(R.string.ping)
                        : App.instance.getString(R.string.no_ping))
                .setOnlyAlertOnce(true)
                .build();
    }

    /** Shows the ping notification. */
    public static void startRealtime(int ping) {
        // The channel is made here because this may run before any DNSService exists; updatePing
        // relies on the channel already being there.
        createChannel(App.notificationManager);
        App.notificationManager.notify(REALTIME_ID, realtime(ping));
    }

    public static void updatePing(int ping) {
        App.notificationManager.notify(REALTIME_ID, realtime(ping));
    }

    public static void stopRealtime() {
        // Removes only the ping notification; the service's foreground notification stays.
        App.notificationManager.cancel(REALTIME_ID);
    }
}
