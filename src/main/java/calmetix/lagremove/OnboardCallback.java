/*
 * Supplies the onboarding library with three page views. When the library reports the flow
 * finished, it passes the held activity to MainActivity.showConsentDialog.
 */
package calmetix.lagremove;

import android.view.LayoutInflater;
import android.view.View;

import com.sdk.onboardlibrary.OnBoardCallbacks;

import java.util.Arrays;
import java.util.List;

import calmetix.lagremove.databinding.FragmentOnboard1Binding;
import calmetix.lagremove.databinding.FragmentOnboard2Binding;
import calmetix.lagremove.databinding.FragmentOnboard3Binding;

/**
 * Onboarding callback of MainActivity: supplies the three pages and, once onboarding is over,
 * brings the consent step.
 */
public final class OnboardCallback implements OnBoardCallbacks.Callback {
    public final MainActivity activity;

    public OnboardCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final List<View> getPages(LayoutInflater inflater) {
        // Each call inflates fresh, unattached views, shown in list order: page one, two, then
        // three.
        return Arrays.asList(
                FragmentOnboard1Binding.inflate(inflater).getRoot(),
                FragmentOnboard2Binding.inflate(inflater).getRoot(),
                FragmentOnboard3Binding.inflate(inflater).getRoot());
    }

    @Override
    public final void onFinished() {
        MainActivity.showConsentDialog(activity);
    }
}
