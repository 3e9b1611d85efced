/*
 * Collects typed references to the fragment_settings layout: a LinearLayout root with a toolbar
 * and six text views for feedback, policy, rating, subscriptions, terms of use and website.
 * inflate creates the layout, attaches it to a parent only on request, and forwards the root to
 * bind. bind finds the seven children by ID in a fixed order and constructs the holder only after
 * all of them succeed. The first failed lookup ends the search, and its resource name goes into a
 * NullPointerException.
 */
package calmetix.lagremove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import calmetix.lagremove.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textFeedback;

  @NonNull
  public final TextView textPolicy;

  @NonNull
  public final TextView textRate;

  @NonNull
  public final TextView textSubs;

  @NonNull
  public final TextView textTermsOfUse;

  @NonNull
  public final TextView textWebsite;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so only bind creates instances, and only with every view already found and non-null.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textFeedback, @NonNull TextView textPolicy, @NonNull TextView textRate,
      @NonNull TextView textSubs, @NonNull TextView textTermsOfUse, @NonNull TextView textWebsite,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.textFeedback = textFeedback;
    this.textPolicy = textPolicy;
    this.textRate = textRate;
    this.textSubs = textSubs;
    this.textTermsOfUse = textTermsOfUse;
    this.textWebsite = textWebsite;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the layout's own root as the return value, and
    // addView then attaches it when asked. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.textFeedback;
      TextView textFeedback = ViewBindings.findChildViewById(rootView, id);
      if (textFeedback == null) {
        break missingId;
      }

      id = R.id.textPolicy;
      TextView textPolicy = ViewBindings.findChildViewById(rootView, id);
      if (textPolicy == null) {
        break missingId;
      }

      id = R.id.textRate;
      TextView textRate = ViewBindings.findChildViewById(rootView, id);
      if (textRate == null) {
        break missingId;
      }

      id = R.id.textSubs;
      TextView textSubs = ViewBindings.findChildViewById(rootView, id);
      if (textSubs == null) {
        break missingId;
      }

      id = R.id.textTermsOfUse;
      TextView textTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (textTermsOfUse == null) {
        break missingId;
      }

      id = R.id.textWebsite;
      TextView textWebsite = ViewBindings.findChildViewById(rootView, id);
      if (textWebsite == null) {
        break missingId;
      }

      // The toolbar is checked last, so it is reported as missing only when all six text views
      // were found.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSettingsBinding((LinearLayout) rootView, textFeedback, textPolicy, textRate,
          textSubs, textTermsOfUse, textWebsite, toolbar);
    }
    // Reached only after a break, so id is always the ID of the lookup that returned null.
    // getResourceName gives the readable package:type/name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
