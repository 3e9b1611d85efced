/*
 * Turns a view's raw touch events into nested-scroll start and stop calls. The owner feeds each
 * MotionEvent to onTouchEvent, which records the down point and then starts a horizontal nested
 * scroll once a drag is mostly sideways and at least the touch slop long. Up or cancel stops the
 * scroll. The started flag keeps the start call to once per gesture, until up or cancel clears it.
 */
package ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

/**
 * Starts a horizontal nested scroll once a mostly horizontal drag passes the touch slop.
 */
public final class NestedScrollHelper {
    public final View view;
    public final float touchSlop;
    public boolean nestedScrollStarted;
    public float downX, downY;

    public NestedScrollHelper(@NonNull ViewPager view) {
        this.view = view;
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        ViewCompat.setNestedScrollingEnabled(view, true);
    }

    public NestedScrollHelper(@NonNull View view) {
        this.view = view;
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        ViewCompat.setNestedScrollingEnabled(view, true);
    }

    public final void onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dX = Math.abs(event.getX() - downX);
                float dY = Math.abs(event.getY() - downY);
                // Example with a slop of 8: a move with dX 10 and dY 4 starts the scroll, but dX
                // 10 and dY 12 does not, because the vertical motion is larger.
                if (!nestedScrollStarted && dX >= touchSlop && dX > dY) {
                    nestedScrollStarted = true;
                    ViewCompat.startNestedScroll(view, ViewCompat.SCROLL_AXIS_HORIZONTAL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the flag here lets the next gesture start a nested scroll again.
                nestedScrollStarted = false;
                ViewCompat.stopNestedScroll(view);
                break;
        }
    }
}
