/*
 * Sets up the app's process in the order Android would. freshProcess first clears every static the
 * app and its libraries keep from the previous test. Then the local DNS peer starts, VPN consent
 * is preset and DNSService is created and registered as the bind target. Only then does
 * App.onCreate run, so its bindService finds a ready service and every reset value is in place.
 */
package calmetix.lagremove;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.work.impl.WorkManagerImpl;

import com.sdk.billinglibrary.BillingManager;
import com.sdk.onboardlibrary.OnBoardCallbacks;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

import ads.AdController;
import billing.PreferenceStore;
import billing.PurchaseGate;
import calmetix.lagremove.DNS.DNSService;
import config.RemoteConfigManager;
import server.ServerInfo;
import util.Prefs;
import vh.AppUtils;

/**
 * The app as Android starts it, in a fresh process: the system's part (VPN consent already given,
 * creating DNSService and handing its binder to the app's bindService) comes first, then the app's
 * own onCreate. A DNS server answers on this machine (Screens.localDns) unless one already does.
 */
public class SystemApp extends App {
    /**
     * Kept so the next start can destroy this service before creating its own.
     */
    public static ServiceController<DNSService> service;

    @Override
    public void onCreate() {
        freshProcess();
        Screens.localDns();
        // A null prepare result tells the app that VPN consent is already granted and no consent
        // screen is needed.
        ShadowVpnService.setPrepareResult(null);
        // Only created, not started. Its binder comes from a direct onBind call with an empty
        // intent.
        service = Robolectric.buildService(DNSService.class).create();
        // bindService for exactly this component is answered with the binder above.
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, DNSService.class), service.get().onBind(new Intent()));
        super.onCreate();
    }

    /** What a new process starts with: the statics of the previous start are gone. */
    private static void freshProcess() {
        if (service != null) {
            // The previous service is destroyed before a new one replaces it.
            service.destroy();
        }
        BillingManager.instance = null;
        PreferenceStore.prefs = null;
        App.dnsService = null;
        AdController.banner = null;
        AdController.adBanner = null;
        AdController.started = false;
        AdController.shown = 0;
        AdController.interstitials = 0;
        // Every start begins unpaid and outside test mode, which the ad and premium tests depend
        // on.
        PurchaseGate.setPurchasedForTest(false);
        PurchaseGate.testMode = false;
        Prefs.Holder.INSTANCE.preferences = null;
        AppUtils.packageManager = null;
        OnBoardCallbacks.callback = null;
        ShadowVpn.BuilderShadow.dnsServers.clear();
        ShadowVpn.BuilderShadow.routes.clear();
        try {
            // The servers' pings start anew; a value posted to the last process's looper is gone.
            java.lang.reflect.Field pending = LiveData.class.getDeclaredField("mPendingData");
            java.lang.reflect.Field notSet = LiveData.class.getDeclaredField("NOT_SET");
            pending.setAccessible(true);
            notSet.setAccessible(true);
            for (ServerInfo server : ServerInfo.SERVERS) {
                // postValue posts a new task only while mPendingData is NOT_SET. A value left
                // pending for a looper that no longer runs would block every later postValue on
                // that ping.
                pending.set(server.ping, notSet.get(null));
                // setValue requires the main thread, which onCreate runs on.
                server.ping.setValue(0);
            }
            for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
                // Both WorkManagerImpl singletons are cleared, so getInstance builds a fresh one
                // for this application.
                java.lang.reflect.Field instance = WorkManagerImpl.class.getDeclaredField(name);
                instance.setAccessible(true);
                instance.set(null, null);
            }
            java.lang.reflect.Field instance = RemoteConfigManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            // Clearing the singleton makes the next use build it again, so it reads the current
            // app.remoteconfig.file.
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A field that cannot be found fails the start at once instead of leaving the previous
            // test's state behind.
            throw new IllegalStateException(e);
        }
    }
}
