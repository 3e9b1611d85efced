/*
 * Bundles a Context, a ViewConfig and ViewDependencies into one immutable holder, so a factory
 * receives all three through a single object.
 */
package app.injection;

import android.content.Context;

import xf.ViewConfig;

/** Holds what the view factories build on: the owner's context, its config and dependencies. */
public final class ViewCreator {
  public final Context context;
  public final ViewConfig config;
  public final ViewDependencies dependencies;

  public ViewCreator(Context context, ViewConfig config, ViewDependencies dependencies) {
    this.context = context;
    this.config = config;
    this.dependencies = dependencies;
  }
}
