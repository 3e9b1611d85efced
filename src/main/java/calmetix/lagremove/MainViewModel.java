/*
 * Holds the main screen's network and DNS state as LiveData: the device and Wi-Fi addresses, the
 * public address, the chosen server, the last ping and the service state. init fills these once,
 * reading the local addresses on the calling thread and fetching the public address on a
 * background thread that posts its result. startDNSService picks the server, marks the state as
 * loading, starts the DNS service on its own thread and stores the server name in shared
 * preferences. stopDNSService stops the service and returns the state to Off. The setValue calls
 * must run on the main thread, which is why the background fetch uses postValue.
 */
package calmetix.lagremove;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.Enumeration;
import java.util.Objects;

import calmetix.lagremove.DNS.DNSService;
import calmetix.lagremove.DNS.StartRunnable;

import org.json.JSONException;
import org.json.JSONObject;

import server.ServerInfo;

import util.Prefs;

public class MainViewModel extends ViewModel {
    /**
     * Starts as Off until init reads the real service status.
     */
    public MutableLiveData<ServiceState> mState =
            new MutableLiveData<>(ServiceState.Off.INSTANCE);
    public MutableLiveData<String> mDeviceIp = new MutableLiveData<>();
    public MutableLiveData<String> mRouterIp = new MutableLiveData<>();
    public MutableLiveData<String> mOuterIp = new MutableLiveData<>();
    public MutableLiveData<ServerInfo> mServer = new MutableLiveData<>();
    /**
     * Starts at 0, the same value the ping list shows as no result.
     */
    public MutableLiveData<Integer> mPing = new MutableLiveData<>(0);

    @Nullable
    private String getWifiIp() {
        WifiManager wm = ((WifiManager) App.instance.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE));

        // Returns null when the Wi-Fi service is unavailable or Wi-Fi is switched off.
        if (wm != null && wm.isWifiEnabled()) {
            int ip = wm.getConnectionInfo().getIpAddress();
            // The int holds the IPv4 address with its lowest byte as the first octet, so
            // 0x0101A8C0 becomes 192.168.1.1.
            return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF)
                    + "." + (ip >> 24 & 0xFF);
        } else return null;
    }

    public JSONObject getJsonFromInStream(InputStream in)
            throws IOException, JSONException {
        // Lines are joined without line breaks; JSON treats those as whitespace, so the parsed
        // object is the same.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder result = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            result.append(line);
        }
        // Closes the caller's stream before parsing; a malformed body then surfaces as
        // JSONException.
        in.close();
        return new JSONObject(result.toString());
    }

    private static final String TAG = "IP Address";

    @Nullable
    public String getNetworkInterfaceIpAddress() {
        // Walks every interface in enumeration order and returns the first non-loopback IPv4
        // address whose text form is not empty, so the result depends on which interface the
        // system lists first; IPv6 addresses are skipped. Finding no match gives null, and so does
        // any exception, which is logged.
        try {

            for (Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
                 networkInterfaces.hasMoreElements(); ) {
                NetworkInterface networkInterface = networkInterfaces.nextElement();

                for (Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                     addresses.hasMoreElements(); ) {
                    InetAddress address = addresses.nextElement();

                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        String ipAddress = address.getHostAddress();
                        if (TextUtils.isEmpty(ipAddress))
                            continue;
                        return ipAddress;
                    }
                }

            }
        } catch (Exception ex) {
            Log.e(TAG, "getLocalIpAddress", ex);
        }
        return null;
    }

    public void init() {
        // Both local lookups run on the calling thread, which must be the main thread because they
        // use setValue.
        mDeviceIp.setValue(getNetworkInterfaceIpAddress());
        mRouterIp.setValue(getWifiIp());

        // Mirrors the service's current status, so a recreated screen shows On if the service kept
        // running.
        if (DNSService.isRunning()) {
            mState.setValue(ServiceState.On.INSTANCE);
        } else {
            mState.setValue(ServiceState.Off.INSTANCE);
        }

        // preselect the first server
        mServer.setValue(ServerInfo.SERVERS.get(0));

        // Android forbids network access on the main thread, so the public-address lookup runs on
        // a new thread and publishes through postValue. The system property "app.ipify.url"
        // overrides the endpoint, and the response must be JSON with an "ip" string.
        new Thread(() -> {
            try {
                var url = new URL(System.getProperty("app.ipify.url", "https://api.ipify.org/?format=json"));
                var connection = (HttpURLConnection) url.openConnection();
                try (InputStream in = new BufferedInputStream(connection.getInputStream())) {
                    JSONObject res = getJsonFromInStream(in);
                    mOuterIp.postValue(res.getString("ip"));
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public void startDNSService() {
        // When the best-DNS option is on, the selected server is replaced by ServerInfo.best()
        // before starting.
        if (FragmentAdvanced.getBestDns(App.instance))
            mServer.setValue(ServerInfo.best());

        // With no server chosen nothing happens: the state is left alone and no thread starts.
        if (mServer.getValue() == null) return;

        // Loading(1) is set without waiting for the background thread, so it can precede the
        // service actually running.
        mState.setValue(new ServiceState.Loading(0));

        DNSService dnsService = App.dnsService;
        String primaryDns = mServer.getValue().primaryDns;
        String secondaryDns = mServer.getValue().secondaryDns;
        // App.dnsService must already exist; a null here throws before any thread is created.
        Objects.requireNonNull(dnsService);
        // The start runs off the main thread; the primary and secondary addresses and the last
        // argument go straight to StartRunnable.
        new Thread(new StartRunnable(dnsService, primaryDns, secondaryDns, 2)).start();

        // make sure the shared preferences are loaded before saving the server name
        Context applicationContext = App.instance.getApplicationContext();
        Prefs prefs;
        synchronized (Prefs.LOCK) {
            prefs = Prefs.Holder.INSTANCE;
            if (prefs.preferences == null) {
                Prefs.init(applicationContext.getApplicationContext());
            }
        }

        // apply writes the name under the key "name dns" in the background and does not report
        // failure.
        prefs.preferences.edit()
                .putString("name dns",
                        mServer.getValue().name)
                .apply();

        mState.setValue(new ServiceState.Loading(1));
    }

    public void stopDNSService() {
        // State becomes Off as soon as stop() returns.
        App.dnsService.stop();
        mState.setValue(ServiceState.Off.INSTANCE);
    }
}
