/*
 * A FrameLayout subclass that adds only a single Context constructor.
 */
package qe;

import android.content.Context;
import android.widget.FrameLayout;

public class ContainerView extends FrameLayout {
  public ContainerView(Context context) {
    super(context);
  }
}
