/*
 * Publishes the bound DNSService in App.dnsService on connect, by casting the binder to
 * DNSService.ServiceBinder, and clears it on disconnect, so any reader must check it for null.
 */
package calmetix.lagremove;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import calmetix.lagremove.DNS.DNSService;

public final class DnsServiceConnection implements ServiceConnection {


    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        App.dnsService = ((DNSService.ServiceBinder) iBinder).service;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        App.dnsService = null;
    }
}
