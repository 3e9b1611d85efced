/*
 * Gives typed access to the views of the fragment_pinger layout under a LinearLayout root, among
 * them a start/stop image, a ping text, an ad container and a DNS chooser layout. inflate builds
 * the layout, adds it to a parent only when asked, and passes the root to bind. bind searches for
 * the six children by ID one after another and creates the holder only when all are found.
 * Otherwise it throws a NullPointerException naming the first absent ID.
 */
package calmetix.lagremove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calmetix.lagremove.R;

public final class FragmentPingerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dnsChooserTextLayout;

  @NonNull
  public final FrameLayout nativeAdContainer;

  @NonNull
  public final TextView pingText;

  @NonNull
  public final ImageView startStopBtn;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private FragmentPingerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dnsChooserTextLayout, @NonNull FrameLayout nativeAdContainer,
      @NonNull TextView pingText, @NonNull ImageView startStopBtn, @NonNull TextView textView2,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.dnsChooserTextLayout = dnsChooserTextLayout;
    this.nativeAdContainer = nativeAdContainer;
    this.pingText = pingText;
    this.startStopBtn = startStopBtn;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPingerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation, and attaching is done separately
    // by addView. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_pinger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPingerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dns_chooser_text_layout;
      LinearLayout dnsChooserTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (dnsChooserTextLayout == null) {
        break missingId;
      }

      // Each step overwrites id before searching, so after a break it names exactly the view that
      // was not found. The sequence stops at the first gap.
      id = R.id.native_ad_container;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.pingText;
      TextView pingText = ViewBindings.findChildViewById(rootView, id);
      if (pingText == null) {
        break missingId;
      }

      id = R.id.start_stop_btn;
      ImageView startStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (startStopBtn == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six children are found, so a root of the
      // wrong class surfaces as ClassCastException rather than as a missing-view error.
      return new FragmentPingerBinding((LinearLayout) rootView, dnsChooserTextLayout,
          nativeAdContainer, pingText, startStopBtn, textView2, textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
