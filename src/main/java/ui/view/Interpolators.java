/*
 * Holds one shared fast-out-slow-in interpolator that animations can reuse instead of creating
 * their own.
 */
package ui.view;

import android.annotation.SuppressLint;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

@SuppressLint("ClickableViewAccessibility")
public final class Interpolators {

    public static final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();

}
