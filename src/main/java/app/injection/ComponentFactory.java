/*
 * Dagger factory that builds a new ViewCreator on every get(), taking a Context, an xf.ViewConfig
 * and a ViewDependencies from its three providers at that moment; nothing is cached, so each call
 * uses the current provider values.
 */
package app.injection;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Creates {@link ViewCreator} instances. */
public final class ComponentFactory implements Factory {
  public final Provider<Context> contextProvider;
  public final Provider<xf.ViewConfig> configProvider;
  public final Provider<ViewDependencies> dependencyProvider;

  public ComponentFactory(
      Provider<Context> contextProvider,
      Provider<xf.ViewConfig> configProvider,
      Provider<ViewDependencies> dependencyProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public final Object get() {
    return new ViewCreator(
        contextProvider.get(), configProvider.get(), dependencyProvider.get());
  }
}
