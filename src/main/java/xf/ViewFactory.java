/*
 * Produces one View per call; implementations choose the concrete view class.
 */
package xf;

import android.view.View;

public interface ViewFactory {
  View createView();
}
