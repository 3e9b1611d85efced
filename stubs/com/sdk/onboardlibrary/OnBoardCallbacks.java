// Stand-in for the onboarding library's hook: the app hands in its pages and hears when onboarding
// is over.
package com.sdk.onboardlibrary;

import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

public final class OnBoardCallbacks {
    public static Callback callback;

    public interface Callback {
        List<View> getPages(LayoutInflater inflater);

        void onFinished();
    }
}
