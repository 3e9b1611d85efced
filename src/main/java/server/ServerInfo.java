/*
 * A static catalogue of servers, each carrying an observable ping that other code fills in. best()
 * scans the catalogue to pick the fastest measured one.
 */
package server;

import androidx.lifecycle.MutableLiveData;

import java.util.Arrays;
import java.util.List;

/**
 * A public DNS server with its two addresses and its last measured ping (0: none yet). Setting the
 * system property app.dns.host points every server's addresses at that host instead.
 */
public final class ServerInfo {
    /**
     * Arrays.asList gives a fixed-size list: entries can be replaced but not added or removed.
     * best() relies on it being non-empty.
     */
    public static final List<ServerInfo> SERVERS = Arrays.asList(
            new ServerInfo("Google", "8.8.8.8", "8.8.4.4"),
            new ServerInfo("Cloudflare", "1.1.1.1", "1.0.0.1"),
            new ServerInfo("Quad9", "9.9.9.9", "149.112.112.112"),
            new ServerInfo("OpenDNS", "208.67.222.222", "208.67.220.220"),
            new ServerInfo("AdGuard", "94.140.14.14", "94.140.15.15"));

    public final String name;
    public final String primaryDns;
    public final String secondaryDns;
    /**
     * Observable, so screens can react when a measurement arrives. It starts at 0, which best()
     * treats as not yet measured.
     */
    public final MutableLiveData<Integer> ping = new MutableLiveData<>(0);

    public ServerInfo(String name, String primaryDns, String secondaryDns) {
        this.name = name;
        // When the property is set, both addresses become that same host; the constructor
        // arguments are only defaults.
        this.primaryDns = System.getProperty("app.dns.host", primaryDns);
        this.secondaryDns = System.getProperty("app.dns.host", secondaryDns);
    }

    /** The server with the lowest measured ping; the first one while none is measured. */
    public static ServerInfo best() {
        ServerInfo best = SERVERS.get(0);
        int bestPing = Integer.MAX_VALUE;
        // Null, zero and negative pings are skipped. The strict < keeps the earlier server on
        // ties: pings 30, 20, 20 pick the second entry.
        for (ServerInfo server : SERVERS) {
            Integer ping = server.ping.getValue();
            if (ping != null && ping > 0 && ping < bestPing) {
                best = server;
                bestPing = ping;
            }
        }
        return best;
    }
}
