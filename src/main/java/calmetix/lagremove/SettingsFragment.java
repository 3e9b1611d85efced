/*
 * Sets up the settings screen's actions: back navigation, managing subscriptions, rating, the
 * privacy policy and the terms of use. The subscription action opens the Play Store subscriptions
 * page, adding the stored subscription id and this package when a real one is recorded. Rating
 * first shows an ad and then opens the store listing.
 */
package calmetix.lagremove;

import ad.AdHelper;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;

import billing.PreferenceStore;

import billing.PurchaseGate;

import calmetix.lagremove.databinding.FragmentSettingsBinding;

public class SettingsFragment extends BaseFragment<FragmentSettingsBinding> {


    @Override
    public void initView() {
        binding.textSubs.setOnClickListener(v -> {
            Intent openURL;
            // Returns quietly if the fragment has been detached by the time of the tap.
            if (getActivity() == null)
                return;
            else {
                var context = getActivity();

                openURL = new Intent(Intent.ACTION_VIEW);

                // if test sub mode
                String sku;
                // In test mode, and when the stored value is missing or is one of the markers
                // "TEST_MODE" or "NOT_SUPPORTED", the general subscriptions page opens; otherwise
                // the link adds the id, e.g. sku=monthly, plus this app's package.
                var testing = PurchaseGate.testMode;
                if (testing) {
                    // open just play store
                    openURL.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                } else {
                    sku = PreferenceStore.prefs.getString("subscribed", null);
                    if (sku == null || sku.equals("TEST_MODE") || sku.equals("NOT_SUPPORTED")) {
                        openURL.setData(Uri.parse("https://play.google.com/store/account/subscriptions"));
                    } else {
                        openURL.setData(Uri.parse("https://play.google.com/store/account/subscriptions?sku="
                                + sku + "&package=" + context.getPackageName()));
                    }
                }

                // Starting only when some app can handle the link avoids ActivityNotFoundException
                // on devices without a browser or store.
                if (openURL.resolveActivity(context.getPackageManager()) != null)
                    context.startActivity(openURL);
            }
        });
        binding.toolbar.setNavigationOnClickListener(v -> {
            // Removes this screen from the navigation back stack, returning to the previous
            // destination.
            findNavController().popBackStack();
        });
        binding.textRate.setOnClickListener(v -> {
            AdHelper.showAd(getActivity(), false);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + requireContext().getPackageName())));
        });
        binding.textFeedback.setOnClickListener(v -> {
        });
        binding.textPolicy.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://privacy.example/privacy-policy.html")));
        });
        binding.textWebsite.setOnClickListener(v -> {
        });
        // The host activity must be MainActivity, or this cast throws ClassCastException.
        binding.textTermsOfUse.setOnClickListener(v -> {
            ((MainActivity) requireActivity()).showTermsOfUseDialog();
        });
    }

    @Override
    public FragmentSettingsBinding bind(LayoutInflater inflater) {
        return FragmentSettingsBinding.inflate(inflater);
    }
}
