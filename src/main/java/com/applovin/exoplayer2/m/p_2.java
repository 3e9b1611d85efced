package com.applovin.exoplayer2.m;

import android.view.LayoutInflater;
import android.view.View;

import com.sdk.onboardlibrary.OnBoardCallbacks;

import java.util.Arrays;
import java.util.List;

import calmetix.lagremove.MainActivity;
import calmetix.lagremove.databinding.FragmentOnboard1Binding;
import calmetix.lagremove.databinding.FragmentOnboard2Binding;
import calmetix.lagremove.databinding.FragmentOnboard3Binding;

/**
 * Onboarding callback of MainActivity: supplies the three pages and, once onboarding is over,
 * brings the consent step.
 */
public final class p_2 implements OnBoardCallbacks.Callback {
    public final Object c;

    public p_2(Object activity) {
        this.c = activity;
    }

    @Override
    public final List<View> getPages(LayoutInflater inflater) {
        return Arrays.asList(
                FragmentOnboard1Binding.inflate(inflater).getRoot(),
                FragmentOnboard2Binding.inflate(inflater).getRoot(),
                FragmentOnboard3Binding.inflate(inflater).getRoot());
    }

    @Override
    public final void onFinished() {
        MainActivity.showConsentDialog((MainActivity) this.c);
    }
}
