/*
 * Inflates R.layout.fragment_advanced and looks up its five required child views by ID, keeping
 * them in final fields. inflate calls bind, which either returns a complete binding or throws
 * naming the first view it could not find. Views are checked in field order.
 */
package calmetix.lagremove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calmetix.lagremove.R;

/**
 * Holds the views of R.layout.fragment_advanced: three switches, the app count and the boost
 * button. Every field is non-null whenever bind returns.
 */
public final class FragmentAdvancedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAutopingBoost;

  @NonNull
  public final SwitchCompat toggleAutoping;

  @NonNull
  public final SwitchCompat toggleBestDns;

  @NonNull
  public final SwitchCompat toggleRealtime;

  @NonNull
  public final TextView txtAppsNum;

  private FragmentAdvancedBinding(@NonNull LinearLayout rootView, @NonNull Button btnAutopingBoost,
      @NonNull SwitchCompat toggleAutoping, @NonNull SwitchCompat toggleBestDns,
      @NonNull SwitchCompat toggleRealtime, @NonNull TextView txtAppsNum) {
    this.rootView = rootView;
    this.btnAutopingBoost = btnAutopingBoost;
    this.toggleAutoping = toggleAutoping;
    this.toggleBestDns = toggleBestDns;
    this.toggleRealtime = toggleRealtime;
    this.txtAppsNum = txtAppsNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached here; attaching happens
    // once below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_advanced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the throw, with id still holding the lookup that failed.
    missingId: {
      id = R.id.btn_autoping_boost;
      Button btnAutopingBoost = ViewBindings.findChildViewById(rootView, id);
      if (btnAutopingBoost == null) {
        break missingId;
      }

      id = R.id.toggle_autoping;
      SwitchCompat toggleAutoping = ViewBindings.findChildViewById(rootView, id);
      if (toggleAutoping == null) {
        break missingId;
      }

      id = R.id.toggle_best_dns;
      SwitchCompat toggleBestDns = ViewBindings.findChildViewById(rootView, id);
      if (toggleBestDns == null) {
        break missingId;
      }

      id = R.id.toggle_realtime;
      SwitchCompat toggleRealtime = ViewBindings.findChildViewById(rootView, id);
      if (toggleRealtime == null) {
        break missingId;
      }

      id = R.id.txt_apps_num;
      TextView txtAppsNum = ViewBindings.findChildViewById(rootView, id);
      if (txtAppsNum == null) {
        break missingId;
      }

      // The layout's root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentAdvancedBinding((LinearLayout) rootView, btnAutopingBoost, toggleAutoping,
          toggleBestDns, toggleRealtime, txtAppsNum);
    }
    // getResourceName gives the missing ID's full name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; the lookups after it never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
