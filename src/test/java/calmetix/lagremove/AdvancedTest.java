/*
 * Robolectric tests for the Advanced page and the apps screen that its boost button opens. Helpers
 * register fake launchable apps with the shadow package manager. They also find the current screen
 * as the primary navigation fragment of the nav host's child manager. The tests cover the premium
 * gate on the switches, saved switch values surviving a fresh activity, the app count, lock state
 * kept in the "APPLOCK_APPS" preferences, the usage-access redirect and the toolbar menu. Tests
 * that need paid features set the PurchaseGate flag themselves, and the unpaid test relies on it
 * being unset.
 */
package calmetix.lagremove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;

import app.dispatch.ActivityCallback;
import billing.PurchaseGate;
import calmetix.lagremove.DNS.DNSService;

@RunWith(RobolectricTestRunner.class)
public class AdvancedTest {
    /**
     * Installs a package and adds a MAIN/LAUNCHER ResolveInfo for it, so launcher queries return
     * the app. The label comes from nonLocalizedLabel, so no string resource is needed.
     */
    private static void addApp(String label, String packageName) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
        // The red icon gives every fake app a drawable. The list test expects an icon on every row
        // except the first.
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        ResolveInfo launcher = new ResolveInfo();
        launcher.nonLocalizedLabel = label;
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /**
     * Sends only ACTION_DOWN at (1,1) and returns whether the switch consumed it. The gate has to
     * react to the down event alone, before any click happens.
     */
    private static boolean touchDown(SwitchCompat toggle) {
        return toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * Two levels are needed: the activity's primary navigation fragment is the nav host, and the
     * host's child manager holds the destination being shown.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Idling after the click lets the navigation commit. The first layout starts the adapter. The
     * wait expects four rows: the app's own launcher entry plus three added apps, so callers must
     * add exactly three. The second layout creates child views for the loaded rows, so getChildAt
     * can reach them.
     */
    private static FragmentApps openApps(MainActivity activity) throws Exception {
        FragmentAdvanced advanced = Screens.page(activity, 1);
        advanced.binding.btnAutopingBoost.performClick();
        Screens.idle();
        FragmentApps apps = (FragmentApps) shown(activity);
        Screens.layout(apps.binding.recycler);
        Screens.waitFor(() -> apps.binding.recycler.getAdapter().getItemCount() == 4);
        Screens.layout(apps.binding.recycler);
        return apps;
    }

    @Test
    public void unpaidSwitchesOpenThePurchaseDialogAndStayAsTheyWere() {
        FragmentAdvanced advanced = Screens.page(Screens.start(), 1);
        for (SwitchCompat toggle : new SwitchCompat[]{advanced.binding.toggleRealtime, advanced.binding.toggleAutoping}) {
            // Reset before each switch, so the latest dialog belongs to this touch.
            ShadowDialog.reset();
            assertTrue(touchDown(toggle));
            assertEquals("Premium", shadowOf((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());
            assertFalse(toggle.isChecked());
        }
        // Neither touch may have stored anything, including the best-DNS value that was never
        // touched.
        assertFalse(FragmentAdvanced.getRealtime(advanced.requireContext()) || FragmentAdvanced.getAutoPing(advanced.requireContext())
                || FragmentAdvanced.getBestDns(advanced.requireContext()));
    }

    @Test
    public void purchasedSwitchesAreStoredAppliedAndRestored() {
        PurchaseGate.setPurchasedForTest(true);
        FragmentAdvanced advanced = Screens.page(Screens.start(), 1);
        touchDown(advanced.binding.toggleAutoping);
        // When purchased, the touch opens no dialog and the switch can change.
        assertNull(ShadowDialog.getLatestDialog());
        advanced.binding.toggleAutoping.setChecked(true);
        // Checking the switch is applied at once to the running service's autoPing field, not only
        // saved.
        assertTrue(App.dnsService.autoPing);
        advanced.binding.toggleBestDns.setChecked(true);
        advanced.binding.toggleRealtime.setChecked(true);
        assertNotNull(shadowOf(App.notificationManager).getNotification(DNSService.REALTIME_ID));
        // A new activity has to read the three saved values back into its switches.
        FragmentAdvanced again = Screens.page(Screens.start(), 1);
        assertTrue(again.binding.toggleBestDns.isChecked() && again.binding.toggleRealtime.isChecked()
                && again.binding.toggleAutoping.isChecked());
        assertTrue(FragmentAdvanced.getBestDns(again.requireContext()));
    }

    @Test
    public void appCountShowsTheLaunchableApps() {
        addApp("Alpha", "com.alpha");
        addApp("beta", "com.beta");
        FragmentAdvanced advanced = Screens.page(Screens.start(), 1);
        // Two added apps plus the app's own launcher entry give 3.
        assertEquals("3 apps", advanced.binding.txtAppsNum.getText().toString());
    }

    @Test
    public void appsScreenListsAppsAndTogglesTheirLock() throws Exception {
        PurchaseGate.setPurchasedForTest(true);
        addApp("Alpha", "com.alpha");
        addApp("beta", "com.beta");
        addApp("Gamma", "com.gamma");
        Context context = RuntimeEnvironment.getApplication();
        // A stored key marks com.alpha as locked before the screen opens, so its row starts with
        // the unlock label.
        context.getSharedPreferences("APPLOCK_APPS", 0).edit().putLong("com.alpha", 0).commit();
        MainActivity activity = Screens.start();
        FragmentApps apps = openApps(activity);
        RecyclerView list = apps.binding.recycler;
        // The expected order is descending by label, ignoring case (L, G, b, A). The app's own row
        // has no icon set, which the icon check below reflects with i > 0.
        String[] order = {"Lag Remove", "Gamma", "beta", "Alpha"};
        for (int i = 0; i < 4; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvName);
            assertEquals(order[i], name.getText().toString());
            assertEquals(i > 0, ((ImageView) list.getChildAt(i).findViewById(R.id.icon)).getDrawable() != null);
        }
        TextView alphaButton = list.getChildAt(3).findViewById(R.id.tvBtnText);
        assertEquals(context.getString(R.string.unlock_button), alphaButton.getText().toString());
        // Clicking the Gamma row locks it. Position 3 (Alpha) is then toggled through
        // ActivityCallback directly. Afterwards only com.gamma stays stored, and Alpha's button
        // turns back to the lock label.
        list.getChildAt(1).performClick();
        Screens.layout(list);
        new ActivityCallback(apps).onItemClick(list.getChildAt(3), 3);
        Map<String, ?> locked = context.getSharedPreferences("APPLOCK_APPS", 0).getAll();
        assertEquals(Set.of("com.gamma"), locked.keySet());
        assertEquals(context.getString(R.string.lock_button), alphaButton.getText().toString());
        // The navigation arrow is the toolbar's only ImageButton child. Clicking it should lead
        // back to MainFragment.
        for (int i = 0; i < apps.binding.materialToolbar.getChildCount(); i++) {
            if (apps.binding.materialToolbar.getChildAt(i) instanceof ImageButton) {
                apps.binding.materialToolbar.getChildAt(i).performClick();
            }
        }
        Screens.idle();
        assertTrue(shown(activity) instanceof MainFragment);
    }

    @Test
    public void withoutUsageAccessTheAppsScreenOpensItsSettings() throws Exception {
        PurchaseGate.setPurchasedForTest(true);
        Context context = RuntimeEnvironment.getApplication();
        // Ignoring the usage-stats op removes usage access from the app.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "UsageAccess";
        // Registering a resolver makes the usage-access settings intent resolvable, so it can be
        // recorded as started.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settings);
        for (String app : new String[]{"a", "b", "c"}) {
            addApp(app, "com." + app);
        }
        MainActivity activity = Screens.start();
        // Drains whatever start() launched, so the later read sees only what opening the apps
        // screen started.
        shadowOf(activity).getNextStartedActivity();
        openApps(activity);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void appsMenuReturnsToMainOrMailsASuggestion() throws Exception {
        PurchaseGate.setPurchasedForTest(true);
        for (String app : new String[]{"a", "b", "c"}) {
            addApp(app, "com." + app);
        }
        MainActivity activity = Screens.start();
        shadowOf(activity).getNextStartedActivity();
        FragmentApps apps = openApps(activity);
        // The mail item opens a dialog. Send wraps a send intent inside a chooser, and the typed
        // text travels as the inner intent's EXTRA_TEXT.
        apps.binding.materialToolbar.getMenu().performIdentifierAction(R.id.send_mail, 0);
        Dialog mail = ShadowDialog.getLatestDialog();
        ((EditText) mail.findViewById(R.id.mail_body)).setText("Add chess");
        mail.findViewById(R.id.mail_send).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Add chess", send.getStringExtra(Intent.EXTRA_TEXT));
        // With activity checking on, an intent that has no resolver fails. The second send
        // therefore takes the no-client path and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        mail.findViewById(R.id.mail_send).performClick();
        assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());
        mail.findViewById(R.id.mail_cancel).performClick();
        assertFalse(mail.isShowing());
        // The force-stop menu item also navigates back to MainFragment.
        apps.binding.materialToolbar.getMenu().performIdentifierAction(R.id.menu_lock_force_stop, 0);
        Screens.idle();
        assertTrue(shown(activity) instanceof MainFragment);
    }
}
