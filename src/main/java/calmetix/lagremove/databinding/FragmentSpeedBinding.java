/*
 * Binds the fragment_speed layout, a LinearLayout root with a gauge, a speed button card, a
 * loading container with a progress bar, and text views for download, jitter, ping, progress,
 * retest, button label and Wi-Fi name. inflate builds the layout, adds it to a parent only when
 * asked, and passes the root to bind. bind searches for the thirteen children by ID one after
 * another and creates the holder only when every one is found. Otherwise the first absent ID is
 * named in a NullPointerException, so callers never receive a partly bound holder.
 */
package calmetix.lagremove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calmetix.lagremove.GaugeView;
import calmetix.lagremove.R;

public final class FragmentSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView btnSpeed;

  @NonNull
  public final GaugeView gaugeView;

  @NonNull
  public final ImageView imgRetest;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final LinearLayout mainBackground;

  @NonNull
  public final ContentLoadingProgressBar progressLoading;

  @NonNull
  public final TextView txtDownload;

  @NonNull
  public final TextView txtJitter;

  @NonNull
  public final TextView txtPing;

  @NonNull
  public final TextView txtProgress;

  @NonNull
  public final TextView txtRetest;

  @NonNull
  public final TextView txtSpeedBtn;

  @NonNull
  public final TextView txtWifiName;

  /**
   * Private and taking the root plus thirteen children. Only bind calls it, after each child
   * lookup has returned non-null.
   */
  private FragmentSpeedBinding(@NonNull LinearLayout rootView, @NonNull CardView btnSpeed,
      @NonNull GaugeView gaugeView, @NonNull ImageView imgRetest,
      @NonNull LinearLayout loadingContainer, @NonNull LinearLayout mainBackground,
      @NonNull ContentLoadingProgressBar progressLoading, @NonNull TextView txtDownload,
      @NonNull TextView txtJitter, @NonNull TextView txtPing, @NonNull TextView txtProgress,
      @NonNull TextView txtRetest, @NonNull TextView txtSpeedBtn, @NonNull TextView txtWifiName) {
    this.rootView = rootView;
    this.btnSpeed = btnSpeed;
    this.gaugeView = gaugeView;
    this.imgRetest = imgRetest;
    this.loadingContainer = loadingContainer;
    this.mainBackground = mainBackground;
    this.progressLoading = progressLoading;
    this.txtDownload = txtDownload;
    this.txtJitter = txtJitter;
    this.txtPing = txtPing;
    this.txtProgress = txtProgress;
    this.txtRetest = txtRetest;
    this.txtSpeedBtn = txtSpeedBtn;
    this.txtWifiName = txtWifiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while inflating, and attaching happens only through the
    // addView below. Passing attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow the order of the fields. The first absent ID is the one reported, even when
      // later ones are absent as well.
      id = R.id.btn_speed;
      CardView btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.gaugeView;
      // The lookup result is cast to GaugeView on assignment, so a view of another class under
      // this ID fails with ClassCastException rather than breaking out.
      GaugeView gaugeView = ViewBindings.findChildViewById(rootView, id);
      if (gaugeView == null) {
        break missingId;
      }

      id = R.id.img_retest;
      ImageView imgRetest = ViewBindings.findChildViewById(rootView, id);
      if (imgRetest == null) {
        break missingId;
      }

      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.main_background;
      LinearLayout mainBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainBackground == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ContentLoadingProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.txt_download;
      TextView txtDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtDownload == null) {
        break missingId;
      }

      id = R.id.txt_jitter;
      TextView txtJitter = ViewBindings.findChildViewById(rootView, id);
      if (txtJitter == null) {
        break missingId;
      }

      id = R.id.txt_ping;
      TextView txtPing = ViewBindings.findChildViewById(rootView, id);
      if (txtPing == null) {
        break missingId;
      }

      id = R.id.txt_progress;
      TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      id = R.id.txt_retest;
      TextView txtRetest = ViewBindings.findChildViewById(rootView, id);
      if (txtRetest == null) {
        break missingId;
      }

      id = R.id.txt_speed_btn;
      TextView txtSpeedBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeedBtn == null) {
        break missingId;
      }

      id = R.id.txt_wifi_name;
      TextView txtWifiName = ViewBindings.findChildViewById(rootView, id);
      if (txtWifiName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all thirteen lookups succeed, so a wrong root
      // class throws ClassCastException here rather than a missing-view error.
      return new FragmentSpeedBinding((LinearLayout) rootView, btnSpeed, gaugeView, imgRetest,
          loadingContainer, mainBackground, progressLoading, txtDownload, txtJitter, txtPing,
          txtProgress, txtRetest, txtSpeedBtn, txtWifiName);
    }
    // Reached only through a break, with id left at the failed lookup. getResourceName turns it
    // into the package:type/name text appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
