/*
 * Application entry point that publishes itself and the DNS service in static fields. When ads may
 * initialise, it starts and binds DNSService and sets up billing once. App.dnsService is filled
 * later by DnsServiceConnection, so it stays null until binding completes, and for good if the
 * early return is taken.
 */
package calmetix.lagremove;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.applovin.exoplayer2.a.v0;

import f7.CallbackWrapper;

import calmetix.lagremove.DNS.DNSService;

import ads.AdController;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import billing.PreferenceStore;
import billing.PurchaseGate;

import com.sdk.billinglibrary.BillingManager;

public class App extends Application implements Configuration.Provider {

    public static App instance;
    public static NotificationManager notificationManager;
    public static DNSService dnsService;

    @Override
    public void onCreate() {

        super.onCreate();
        // Set before the early return, so App.instance is available even when the rest of setup is
        // skipped.
        instance = this;
        if (!AdController.canInitialize(this)) {
            return;
        }
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A SecurityException from starting or binding the service is swallowed; setup continues
        // and dnsService stays null.
        try {
            startForegroundService(new Intent(this, DNSService.class));
            bindService(new Intent(this, DNSService.class), new DnsServiceConnection(), Context.BIND_AUTO_CREATE);
        } catch (SecurityException ignored) {
        }
        v0 updateResponseListener = new v0(this);
        PurchaseGate.testAccess = false;
        CallbackWrapper billingCallback = new CallbackWrapper(updateResponseListener, 5);

        Context context = this.getApplicationContext();
        if (PreferenceStore.prefs == null) {
            PreferenceStore.prefs = context.getSharedPreferences("billing", Context.MODE_PRIVATE);
        }
        // Creates and starts the billing manager only if none exists yet, passing the callback
        // wrapper built above.
        if (BillingManager.instance == null) {
            BillingManager.instance = new BillingManager(this, billingCallback);
            BillingManager.instance.start();

        }
     }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager initialises on demand from this configuration.
        return new Configuration.Builder().build();
    }
}
