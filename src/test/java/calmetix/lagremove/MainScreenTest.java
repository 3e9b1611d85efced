/*
 * Tests for the main screen: the tab pager, the static AdController counters (compared as deltas
 * from before each action), settings navigation and the links the settings items open. The current
 * screen is found the same way as in the Advanced tests, through the nav host's child fragment
 * manager.
 */
package calmetix.lagremove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ads.AdController;
import billing.PreferenceStore;
import billing.PurchaseGate;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The base subscriptions page. The product link appends sku and package query parameters to
     * it.
     */
    private static final String SUBSCRIPTIONS = "https://play.google.com/store/account/subscriptions";

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Clicks every ImageButton child of the toolbar, which is how the navigation icon is reached.
     */
    private static void clickNavigation(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    private static SettingsFragment openSettings(MainActivity activity) {
        Screens.mainFragment(activity).binding.materialToolbar.getMenu().performIdentifierAction(R.id.menuSettings, 0);
        Screens.idle();
        return (SettingsFragment) shown(activity);
    }

    @Test
    public void tabsSwipeAndEveryThirdPageChangeShowsAnAd() {
        MainActivity activity = Screens.start();
        MainFragment main = Screens.mainFragment(activity);
        String[] titles = {"Pinger", "Advanced", "Speed"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], main.binding.tabs.getTabAt(i).getText().toString());
        }
        // Moving to 1, 2 and then 0 makes three page changes, which must add exactly one
        // interstitial. A banner is also expected to be loaded.
        int interstitials = AdController.interstitials;
        assertTrue(Screens.page(activity, 1) instanceof FragmentAdvanced);
        assertTrue(Screens.page(activity, 2) instanceof FragmentSpeed);
        assertEquals(2, main.binding.tabs.getSelectedTabPosition());
        assertTrue(Screens.page(activity, 0) instanceof FragmentPinger);
        assertEquals(interstitials + 1, AdController.interstitials);
        assertTrue(AdController.banner != null);
    }

    @Test
    public void purchasedPagesPreloadNoAds() {
        PurchaseGate.setPurchasedForTest(true);
        MainActivity activity = Screens.start();
        Screens.page(activity, 1);
        Screens.page(activity, 2);
        Screens.page(activity, 0);
        // With the purchase flag set, no banner is created and the banner container stays empty.
        assertNull(AdController.banner);
        assertEquals(0, ((ViewGroup) Screens.mainFragment(activity).binding.banner).getChildCount());
    }

    @Test
    public void settingsOpensFromTheToolbarAndItsBackArrowReturns() {
        MainActivity activity = Screens.start();
        SettingsFragment settings = openSettings(activity);
        clickNavigation(settings.binding.toolbar);
        Screens.idle();
        assertTrue(shown(activity) instanceof MainFragment);
        // The main toolbar's navigation icon shows one ad.
        int shown = AdController.shown;
        clickNavigation(Screens.mainFragment(activity).binding.materialToolbar);
        assertEquals(shown + 1, AdController.shown);
    }

    @Test
    public void settingsItemsOpenTheirPages() {
        MainActivity activity = Screens.start();
        SettingsFragment settings = openSettings(activity);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Browser entries for plain VIEW and for the subscriptions URI make those intents
        // resolvable, so they are recorded as started.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW), browser);
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(SUBSCRIPTIONS)), browser);
        // In test mode a monthly subscriber still gets the base page.
        PurchaseGate.testMode = true;
        PreferenceStore.prefs.edit().putString("subscribed", "monthly").commit();
        assertEquals(SUBSCRIPTIONS, openedUrl(activity, settings.binding.textSubs));
        PurchaseGate.testMode = false;
        // Outside test mode the stored sku and the package are added to the link. The value
        // NOT_SUPPORTED falls back to the base page.
        String product = SUBSCRIPTIONS + "?sku=monthly&package=calmetix.lagremove";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(product)), browser);
        assertEquals(product, openedUrl(activity, settings.binding.textSubs));
        PreferenceStore.prefs.edit().putString("subscribed", "NOT_SUPPORTED").commit();
        assertEquals(SUBSCRIPTIONS, openedUrl(activity, settings.binding.textSubs));
        assertEquals("https://privacy.example/privacy-policy.html", openedUrl(activity, settings.binding.textPolicy));
        int shown = AdController.shown;
        // Rate shows one ad, and terms of use opens a dialog titled with the ads-and-purchases
        // text.
        settings.binding.textRate.performClick();
        assertEquals(shown + 1, AdController.shown);
        settings.binding.textTermsOfUse.performClick();
        assertEquals(activity.getString(R.string.app_include_ads_iap_content),
                shadowOf((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
    }

    /**
     * Returns the data URI of the activity started by the click. Each click has to start exactly
     * one activity.
     */
    private static String openedUrl(MainActivity activity, View item) {
        item.performClick();
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    @Test
    public void bannerShowsOnResumeOnceAnAdIsReady() {
        MainActivity activity = Screens.start();
        MainFragment main = Screens.mainFragment(activity);
        // The banner starts empty. A pause and resume cycle adds a view once an ad is ready.
        assertEquals(0, main.binding.banner.getChildCount());
        main.onPause();
        main.onResume();
        assertEquals("Ad", ((TextView) main.binding.banner.getChildAt(0)).getText().toString());
    }
}
