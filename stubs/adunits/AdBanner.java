// Stand-in for a loaded banner ad: shows a plain placeholder view in the given container.
package adunits;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdBanner {
    public boolean isReady() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public void show(Activity activity, ViewGroup container) {
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.parseColor("#FFB800"));
        view.setMinHeight(120);
        container.removeAllViews();
        container.addView(view);
    }

    public void show(Activity activity, LayoutInflater inflater, FrameLayout container) {
        show(activity, container);
    }
}
