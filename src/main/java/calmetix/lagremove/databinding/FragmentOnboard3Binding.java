/*
 * Binds the fragment_onboard3 layout: a RelativeLayout root holding a consent check box, a header,
 * a title and a description. inflate creates the layout, optionally adds it to a parent, and
 * delegates to bind. bind looks up the four children by ID in a fixed order and constructs the
 * holder only after every one is found. A missing child ends the search at once, and its resource
 * name is reported in a NullPointerException.
 */
package calmetix.lagremove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calmetix.lagremove.R;

public final class FragmentOnboard3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox chkOnboardConsent;

  @NonNull
  public final TextView onboardDescr;

  @NonNull
  public final RelativeLayout onboardHeader;

  @NonNull
  public final TextView onboardTitle;

  private FragmentOnboard3Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox chkOnboardConsent, @NonNull TextView onboardDescr,
      @NonNull RelativeLayout onboardHeader, @NonNull TextView onboardTitle) {
    this.rootView = rootView;
    this.chkOnboardConsent = chkOnboardConsent;
    this.onboardDescr = onboardDescr;
    this.onboardHeader = onboardHeader;
    this.onboardTitle = onboardTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboard3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboard3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView returns the layout's own root rather
    // than the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_onboard3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboard3Binding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Looked up first, so if this check box and later views are all missing, only this ID is
      // named in the exception.
      id = R.id.chkOnboardConsent;
      AppCompatCheckBox chkOnboardConsent = ViewBindings.findChildViewById(rootView, id);
      if (chkOnboardConsent == null) {
        break missingId;
      }

      id = R.id.onboard_descr;
      TextView onboardDescr = ViewBindings.findChildViewById(rootView, id);
      if (onboardDescr == null) {
        break missingId;
      }

      id = R.id.onboard_header;
      RelativeLayout onboardHeader = ViewBindings.findChildViewById(rootView, id);
      if (onboardHeader == null) {
        break missingId;
      }

      id = R.id.onboard_title;
      TextView onboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardTitle == null) {
        break missingId;
      }

      return new FragmentOnboard3Binding((RelativeLayout) rootView, chkOnboardConsent, onboardDescr,
          onboardHeader, onboardTitle);
    }
    // Reached only through a break, with id holding the ID that failed. getResourceName turns it
    // into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
