/*
 * Holds typed references to the views of the fragment_main layout, whose root is a DrawerLayout.
 * Callers get an instance from inflate, which builds the layout and hands its root to bind, or
 * from bind directly on a root they already have. bind looks up each required child by ID in a
 * fixed order and constructs the holder only once every lookup succeeds, so each public field is
 * non-null afterwards. The first missing child stops the search and raises an exception naming
 * that ID.
 */
package calmetix.lagremove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import calmetix.lagremove.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final View blackoutBackgroundToolbar;

  /**
   * Refers to the same object that getRoot returns, because bind casts the root itself instead of
   * searching for a child.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final MaterialToolbar materialToolbar;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final AppBarLayout tabsContainer;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private FragmentMainBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout banner,
      @NonNull View blackoutBackgroundToolbar, @NonNull DrawerLayout drawerLayout,
      @NonNull MaterialToolbar materialToolbar, @NonNull TabLayout tabs,
      @NonNull AppBarLayout tabsContainer, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.banner = banner;
    this.blackoutBackgroundToolbar = blackoutBackgroundToolbar;
    this.drawerLayout = drawerLayout;
    this.materialToolbar = materialToolbar;
    this.tabs = tabs;
    this.tabsContainer = tabsContainer;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is always
    // left to the explicit addView below. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.blackout_background_toolbar;
      View blackoutBackgroundToolbar = ViewBindings.findChildViewById(rootView, id);
      if (blackoutBackgroundToolbar == null) {
        break missingId;
      }

      // No lookup is needed here because the drawer is the root itself. A root of any other class
      // fails this cast with ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.materialToolbar;
      MaterialToolbar materialToolbar = ViewBindings.findChildViewById(rootView, id);
      if (materialToolbar == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabs_container;
      AppBarLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentMainBinding((DrawerLayout) rootView, banner, blackoutBackgroundToolbar,
          drawerLayout, materialToolbar, tabs, tabsContainer, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
