/*
 * Sets up the main screen. On create it may fetch remote config for a popup and handles the
 * paid-offer flow for users without a purchase. It also registers the onboarding callback and
 * opens onboarding if it has not been shown. On each resume, users without a purchase get ads
 * initialized and loaded, and a ready banner is placed in main_ad_layout. Static helpers let code
 * holding the activity trigger ad loading or the consent dialog.
 */
package calmetix.lagremove;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.sdk.billinglibrary.BillingOfferActivity;
import com.sdk.billinglibrary.OfferWorker;
import com.sdk.onboardlibrary.OnBoardActivity;
import com.sdk.onboardlibrary.OnBoardCallbacks;

import java.util.concurrent.TimeUnit;

import ads.AdController;

import adunits.AdBanner;

import billing.PreferenceStore;
import billing.PurchaseGate;

import listeners.PopupCompleteListener;
import listeners.ConsentListener;

import config.RemoteConfigManager;

public class MainActivity extends AppCompatActivity {
    /**
     * Consent is only requested from users without a purchase.
     */
    private void showConsentDialogIfNeeded() {
        if (!PurchaseGate.isPurchased()) {
            PurchaseGate.showConsent(MainActivity.this, new ConsentListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // While the linking preferences lack POPUP_SHOWN, every onCreate starts a new remote
        // config fetch.
        SharedPreferences linkingPrefs = getSharedPreferences("linking", MODE_PRIVATE);
        if (!linkingPrefs.contains("POPUP_SHOWN")) {
            RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
            remoteConfigManager.fetch().addOnCompleteListener(new PopupCompleteListener(remoteConfigManager, MainActivity.this, 1));
        }

        if (!PurchaseGate.isPurchased()){
            Bundle bundle = getIntent().getExtras();
            // A stored 0 means no launch was recorded; the timestamp written below makes every
            // later launch non-first.
            boolean isFirstLaunch = PreferenceStore.prefs.getLong("first_time_offer", 0) == 0;
            if (isFirstLaunch) {
                // Record first launch time
                PreferenceStore.prefs.edit().putLong("first_time_offer", System.currentTimeMillis()).apply();
            }

            // The first launch only schedules the offer worker; a push extra is not acted on until
            // a later launch.
            if (isFirstLaunch) {
                // Schedule offer after 30 minutes
                WorkRequest offerWork = new OneTimeWorkRequest.Builder(OfferWorker.class)
                        .setInitialDelay(30, TimeUnit.MINUTES)
                        .build();
                WorkManager.getInstance(this).enqueue(offerWork);
            } else if (bundle != null && bundle.containsKey("billing_push_offer")&&!PurchaseGate.isPurchased()) {
                long firstTimeOfferShown = PreferenceStore.prefs.getLong("first_time_offer", 0);

                // Check if enough time has passed since the first launch
                boolean offerDelayPassed = firstTimeOfferShown != 0 && (System.currentTimeMillis() - firstTimeOfferShown) >= (1 * 8600000L);
                if (offerDelayPassed) {
                    Intent intent = new Intent(MainActivity.this, BillingOfferActivity.class);
                    startActivity(intent);
                }
            }
        }

        // Set before onboarding may start, so the onboarding screen can find the callback.
        OnBoardCallbacks.callback = new OnboardCallback(MainActivity.this);

        if (!OnBoardActivity.isOnBoardShown(MainActivity.this)) {
            Intent intent = new Intent(MainActivity.this, OnBoardActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!PurchaseGate.isPurchased()) {
            // Runs on every resume; a banner that is not ready at this point is not shown by this
            // method.
            AdController.init(this);
            AdController.load(this);

            ViewGroup adLayout = findViewById(R.id.main_ad_layout);
            AdBanner adBanner = AdController.banner;
            if (adBanner != null && adBanner.isReady())
                AdController.banner.show(this, adLayout);

        }
    }

    public void showTermsOfUseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_include_ads_iap_content);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.cancel();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Static entry points that forward to private methods, so callers outside this class can reach
     * them.
     */
    public static void initAdsOnCreate(MainActivity activity) {
        activity.initAds();
    }

    public static void showConsentDialog(MainActivity activity) {
        activity.showConsentDialogIfNeeded();
    }

    /**
     * Loads ads without calling AdController.init, unlike onResume.
     */
    private void initAds() {
        AdController.load(this);
    }

}
