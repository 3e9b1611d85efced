/*
 * Hosts the main screen: a toolbar, a three-page ViewPager2 with linked tabs, and an ad banner.
 * initView points the toolbar menu at the settings destination and builds the pager. The labels
 * from configureTab and the pages from PagerAdapter use the same index order: 0 pinger, 1
 * advanced, 2 speed. Every third page switch shows an ad, and for non-premium users each switch
 * also preloads and loads ads, which onResume later shows in the banner once ready. The
 * MainViewModel is taken from the host activity in onCreate, so other fragments of that activity
 * share its state.
 */
package calmetix.lagremove;

import ad.AdHelper;

import ads.AdController;


import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.dispatch.FragmentClickListener;

import billing.PurchaseGate;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import calmetix.lagremove.databinding.FragmentMainBinding;

public class MainFragment extends BaseFragment<FragmentMainBinding> {
    /**
     * Scoped to the host activity, so every fragment asking the same provider gets this one
     * instance.
     */
    private MainViewModel mActivityModel;
    /**
     * Raised on each page selection; only its value modulo 3 is used.
     */
    private int mTabsSwitched = 0; // count for ads display

    @Override
    @SuppressLint("NonConstantResourceId")
    public void initView() {
        binding.materialToolbar.setNavigationOnClickListener(new FragmentClickListener(this, 1));
        binding.materialToolbar.setOnMenuItemClickListener(
                menuItem -> {
                    if (menuItem.getItemId() == R.id.menuSettings) {
                        try {
                            // Both failures are swallowed, so a tap that cannot navigate, such as
                            // a second quick tap after leaving this screen, does nothing instead
                            // of crashing.
                            findNavController().navigate(R.id.settings_action);
                        } catch (IllegalArgumentException | IllegalStateException ignored) {
                        }
                        // Returning true marks the settings item as handled; any other item id is
                        // reported as unhandled.
                        return true;
                    } else return false;
                });
        setupViewPager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
    }

    /**
     * FragmentStateAdapter keeps and restores the page fragments itself, so createFragment must
     * build a new instance on each call.
     */
    public static final class PagerAdapter extends FragmentStateAdapter {

        public PagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public final Fragment createFragment(int position) {
            Fragment fragment;
            switch (position) {
                case 1:
                    fragment = new FragmentAdvanced();
                    break;
                case 2:
                    fragment = new FragmentSpeed();
                    break;
                // Position 0, and any value outside 1..2, gives the pinger page.
                default:
                    fragment = new FragmentPinger();
                    break;
            }
            return fragment;
        }

        @Override
        public final int getItemCount() {
            // Must match the positions handled by createFragment and configureTab.
            return 3;
        }
    }

    private void setupViewPager() {
        var activity = getActivity();

        var adapter = new PagerAdapter(activity);
        binding.viewpager.setAdapter(adapter);

        // attach links tab taps and page swipes both ways and calls configureTab once per page to
        // label it.
        new TabLayoutMediator(
                        binding.tabs, binding.viewpager, MainFragment::configureTab)
                .attach();

        binding.viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int position) {
                // For example, the 1st and 2nd switches show nothing, while the 3rd, 6th and 9th
                // each show an ad.
                mTabsSwitched++;
                if (mTabsSwitched % 3 == 0)
                    AdHelper.showAd(getActivity(), true);
                // Premium is checked on every switch, so buying premium stops further ad loading
                // without recreating the fragment.
                if (!PurchaseGate.isPremium()) {
                    AdController.preload(getActivity());
                    AdController.load(getActivity());
                }
            }
        });
    }

    @Override
    public FragmentMainBinding bind(LayoutInflater inflater) {
        return FragmentMainBinding.inflate(inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!PurchaseGate.isPremium()) {
            // show the banner once an ad is ready
            var activity = getActivity();
            var banner = binding.banner;
            // The banner is shown only if a banner object exists, reports ready and the fragment
            // is still attached; otherwise the slot stays as it is until the next resume.
            if (activity != null && AdController.adBanner != null && AdController.adBanner.isReady())
                AdController.adBanner.show(activity, banner);
        }
    }

    /**
     * The toolbar's navigation icon shows an ad.
     */
    public static void onNavigationClick(MainFragment fragment, View view) {
        AdHelper.showAd(fragment.getActivity(), false);
    }

    /**
     * A position outside 0..2 leaves the tab without text.
     */
    private static void configureTab(@NonNull final TabLayout.Tab tab, int position) {
        switch (position) {
            case 1:
                tab.setText(R.string.advanced);
                break;
            case 2:
                tab.setText(R.string.speed);
                break;
            case 0:
                tab.setText(R.string.pinger);
                break;
        }
    }
}
