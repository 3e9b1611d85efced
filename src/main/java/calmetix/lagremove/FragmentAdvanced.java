/*
 * Settings screen whose three switches store booleans in the "preferences" SharedPreferences file
 * and pass them on to DNSService. Realtime starts or stops the service's realtime mode, auto ping
 * writes the bound service's autoPing field, and best DNS is only stored. Realtime and auto ping
 * are locked behind a purchase. The static getters let other code read the same flags, and each
 * defaults to false.
 */
package calmetix.lagremove;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import calmetix.lagremove.DNS.DNSService;
import calmetix.lagremove.databinding.FragmentAdvancedBinding;

import vh.AppInfo;
import vh.AppUtils;

import billing.PurchaseGate;

public class FragmentAdvanced extends BaseFragment<FragmentAdvancedBinding> {


    private final static String PREFERENCES = "preferences";
    private final static String KEY_BEST_DNS = "best_dns";
    private final static String KEY_REALTIME = "realtime";
    private final static String KEY_AUTO_PING = "autoping";
    private final static String KEY_AUTO_PING_APPS = "autoping_apps";

    public static boolean getAutoPing(Context context){
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_AUTO_PING, false);
    }
    public static boolean getBestDns(Context context){
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_BEST_DNS, false);
    }
    public static boolean getRealtime(Context context){
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(KEY_REALTIME, false);
    }

    /**
     * Returns true only if "dialog_shown" was never set, then sets it, so the first call returns
     * true and every later call returns false until the preferences are cleared.
     */
    public static boolean isFirstTime(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        boolean ranBefore = sharedPreferences.getBoolean("dialog_shown", false);
        boolean result = !ranBefore;
        // set true
        sharedPreferences.edit().putBoolean("dialog_shown", true).apply();
        return result;
    }

    /**
     * Users who have paid go to the booster screen; everyone else gets the purchase dialog.
     */
    private void handleBoostClick(View view) {
        if (PurchaseGate.isPurchased()) {
            findNavController().navigate(R.id.boosterFragment);
        } else {
            PurchaseGate.showPurchaseDialog(getActivity(), null);
        }
    }

    private static void setAutoPing(Context context, boolean isChecked) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_AUTO_PING, isChecked).apply();
    }

    private static void setBestDns(Context context, boolean isChecked) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_BEST_DNS, isChecked).apply();
    }


    private static void setRealtime(Context context, boolean isChecked) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(KEY_REALTIME, isChecked).apply();
    }

    @SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility"})
    @Override
    public void initView() {
        // For users who have not paid, consuming ACTION_DOWN keeps the switch from flipping and
        // shows the purchase dialog; returning false lets the normal toggle proceed.
        binding.toggleRealtime.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!PurchaseGate.isPurchased()) {
                    PurchaseGate.showPurchaseDialog(getActivity(), null);
                    return  true;
                }
            }
            return false;
        });
        binding.toggleRealtime.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setRealtime(getContext(), isChecked);
            // Writes the preference first, then starts or stops realtime through static DNSService
            // methods that need no bound instance.
            if (isChecked) DNSService.startRealtime(0);
            else DNSService.stopRealtime();
        });


        binding.toggleBestDns.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setBestDns(getContext(), isChecked);

        });

        binding.toggleAutoping.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (!PurchaseGate.isPurchased()) {
                    PurchaseGate.showPurchaseDialog(getActivity(), null);
                    return  true;
                }
            }
            return false;
        });

        binding.toggleAutoping.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setAutoPing(getContext(), isChecked);
            // If the service is not bound yet, only the preference changes; initView copies the
            // stored value to the service the next time the view is created.
            DNSService dnsService = App.dnsService;
            if (dnsService != null) {
                dnsService.autoPing = isChecked;
            }
        });

        // The listeners are attached before the saved states are restored, so a restored value
        // that differs from the switch's current state fires its listener. That rewrites the same
        // preference and, when realtime is restored as true, calls startRealtime(0).
        binding.toggleBestDns.setChecked(getBestDns(getContext()));
        binding.toggleRealtime.setChecked(getRealtime(getContext()));
        binding.toggleAutoping.setChecked(getAutoPing(getContext()));
        // setChecked fires no listener when the state is unchanged, so autoPing is also copied to
        // the service directly.
        DNSService dnsService = App.dnsService;
        if (dnsService != null) {
            dnsService.autoPing = getAutoPing(getContext());
        }


        binding.btnAutopingBoost.setOnClickListener(view -> handleBoostClick(view));

        // Loads the installed apps through AppUtils on the UI thread only to show their count next
        // to the localized word.
        ArrayList<AppInfo> apps = AppUtils.getApps(getContext());
        binding.txtAppsNum.setText(apps.size() + " " + getString(R.string.lngApps));


    }

    @Override
    public FragmentAdvancedBinding bind(LayoutInflater inflater) {
        return FragmentAdvancedBinding.inflate(inflater);
    }
}
