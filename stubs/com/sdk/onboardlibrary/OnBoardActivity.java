// Stand-in for the onboarding library's screen: shows the app's pages one after another, then
// records that onboarding was shown and hands back to the app's callback.
package com.sdk.onboardlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

public class OnBoardActivity extends Activity {
    private List<View> pages;
    private int page;
    private FrameLayout container;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("onboard", Context.MODE_PRIVATE);
    }

    public static boolean isOnBoardShown(Context context) {
        return prefs(context).getBoolean("shown", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(this);
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1f));
        Button next = new Button(this);
        next.setText("Next");
        next.setOnClickListener(v -> next());
        root.addView(next);
        setContentView(root);
        pages = OnBoardCallbacks.callback.getPages(getLayoutInflater());
        show(0);
    }

    private void show(int index) {
        page = index;
        container.removeAllViews();
        container.addView(pages.get(index));
    }

    private void next() {
        if (page + 1 < pages.size()) {
            show(page + 1);
            return;
        }
        prefs(this).edit().putBoolean("shown", true).apply();
        finish();
        OnBoardCallbacks.callback.onFinished();
    }
}
