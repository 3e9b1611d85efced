/*
 * An ImageView subclass that adds only a single Context constructor.
 */
package qe;

import android.content.Context;
import android.widget.ImageView;

public class PreviewView extends ImageView {
  public PreviewView(Context context) {
    super(context);
  }
}
