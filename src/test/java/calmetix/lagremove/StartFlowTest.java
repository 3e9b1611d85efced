/*
 * Follows the app's first and later starts through what the shadows record: the latest dialog, the
 * next started activity, shared preferences and WorkManager jobs. The first start shows the
 * remote-config popup and launches onboarding. After its three pages comes a consent dialog whose
 * acceptance loads a banner, and one offer job is queued. A later start in the same test must
 * repeat none of that. Other tests check the pushed offer's delay, ads and the premium gate for
 * unpaid users, and the terms dialog.
 */
package calmetix.lagremove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.sdk.billinglibrary.BillingOfferActivity;
import com.sdk.billinglibrary.OfferWorker;
import com.sdk.onboardlibrary.OnBoardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import ads.AdController;
import billing.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private static List<WorkInfo> offers(Context context) throws Exception {
        // Jobs are looked up by the tag OfferWorker's class name. get() blocks on the returned
        // future.
        return WorkManager.getInstance(context).getWorkInfosByTag(OfferWorker.class.getName()).get();
    }

    private static String shownPage(OnBoardActivity onboarding) {
        // Depends on the onboarding layout's order: the content root's first child holds a
        // FrameLayout with the current page at index 0. The next button at index 1 is found the
        // same way below.
        ViewGroup root = (ViewGroup) ((ViewGroup) onboarding.findViewById(android.R.id.content)).getChildAt(0);
        FrameLayout container = (FrameLayout) root.getChildAt(0);
        return ((TextView) container.getChildAt(0).findViewById(R.id.onboard_title)).getText().toString();
    }

    @Test
    public void firstStartOnboardsAsksConsentAndShowsTheMainScreen() throws Exception {
        File config = File.createTempFile("config", ".json");
        // The remote config is read from this temp file through app.remoteconfig.file, and the
        // property is cleared in finally.
        Files.writeString(config.toPath(), "{\"popup_title\": \"News\", \"popup_message\": \"Hello\"}");
        System.setProperty("app.remoteconfig.file", config.getPath());
        try {
            MainActivity main = Screens.start();
            AlertDialog popup = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("Hello", shadowOf(popup).getMessage().toString());
            // The stored POPUP_SHOWN flag is what keeps the popup from showing again on the later
            // start checked below.
            assertTrue(main.getSharedPreferences("linking", Context.MODE_PRIVATE).getBoolean("POPUP_SHOWN", false));
            // getNextStartedActivity consumes the intent, so it is read only once. Robolectric
            // does not launch it, so the onboarding activity is built by hand from it.
            Intent onboard = shadowOf(main).getNextStartedActivity();
            assertEquals(OnBoardActivity.class.getName(), onboard.getComponent().getClassName());
            OnBoardActivity onboarding = Robolectric.buildActivity(OnBoardActivity.class, onboard).setup().get();
            String[] titles = {"Find the fastest DNS", "Route your DNS", "Test your speed"};
            Button next = (Button) ((ViewGroup) ((ViewGroup) onboarding.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
            // Each title must show before its click. The click on the third page finishes the
            // activity.
            for (String title : titles) {
                assertEquals(title, shownPage(onboarding));
                next.performClick();
            }
            assertTrue(onboarding.isFinishing());
            AlertDialog consent = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("Allow personalised ads?", shadowOf(consent).getMessage().toString());
            // Accepting consent is what creates AdController.banner.
            consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertNotNull(AdController.banner);
            assertEquals(3, Screens.mainFragment(main).binding.tabs.getTabCount());
            assertEquals(1, offers(main).size());
            assertEquals(WorkInfo.State.ENQUEUED, offers(main).get(0).getState());

            // Clears the recorded dialogs, so the null below proves the later start showed none.
            ShadowDialog.reset();
            MainActivity later = Screens.start();
            assertNull(ShadowAlertDialog.getLatestDialog());
            assertNull(shadowOf(later).getNextStartedActivity());
            // Still one offer job, so the later start must not queue a second one.
            assertEquals(1, offers(later).size());
        } finally {
            System.clearProperty("app.remoteconfig.file");
        }
    }

    @Test
    public void laterStartWithThePushOpensTheOfferOnceTheDelayPassed() {
        MainActivity first = Screens.start();
        assertEquals(OnBoardActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // Onboarding is marked done so the starts below open no onboarding.
        first.getSharedPreferences("onboard", Context.MODE_PRIVATE).edit().putBoolean("shown", true).commit();
        // first_time_offer 1000 ms ago is too early for the pushed offer, while 8,600,000 ms,
        // about 2.4 hours, below opens it. The delay therefore lies between those two.
        PreferenceStore.prefs.edit().putLong("first_time_offer", System.currentTimeMillis() - 1000).commit();
        // The billing_push_offer extra marks the start as coming from the push.
        Intent push = new Intent().putExtra("billing_push_offer", true);
        MainActivity early = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertNull(shadowOf(early).getNextStartedActivity());
        PreferenceStore.prefs.edit().putLong("first_time_offer", System.currentTimeMillis() - 8600000L).commit();
        MainActivity late = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        assertEquals(BillingOfferActivity.class.getName(), shadowOf(late).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unpaidBillingStartsAdsAndGatesPremiumControls() {
        MainActivity main = Screens.start();
        assertTrue(AdController.started);
        ViewGroup adLayout = main.findViewById(R.id.main_ad_layout);
        // The first start leaves the ad slot empty. The second start in the same test finds a view
        // in it whose text is "Ad".
        assertEquals(0, adLayout.getChildCount());
        MainActivity resumed = Screens.start();
        assertEquals("Ad", ((TextView) ((ViewGroup) resumed.findViewById(R.id.main_ad_layout)).getChildAt(0)).getText().toString());
        FragmentAdvanced advanced = Screens.page(resumed, 1);
        // Without a purchase this control opens the Premium dialog instead of acting.
        advanced.binding.btnAutopingBoost.performClick();
        assertEquals("Premium", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void termsOfUseShowAndCloseOnOk() {
        MainActivity main = Screens.start();
        main.showTermsOfUseDialog();
        android.app.AlertDialog terms = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(main.getString(R.string.app_include_ads_iap_content), shadowOf(terms).getTitle().toString());
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismissal is posted to the main looper, so it needs an idle before isShowing turns
        // false.
        Screens.idle();
        assertFalse(terms.isShowing());
    }
}
