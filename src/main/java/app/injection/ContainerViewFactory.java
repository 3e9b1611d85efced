/*
 * Creates a new ContainerView on each createView() call, built with the context held by the owning
 * ViewCreator.
 */
package app.injection;

import android.view.View;

import qe.ContainerView;

import xf.ViewFactory;

/** Factory which creates {@link ContainerView} instances. */
public final class ContainerViewFactory implements ViewFactory {
  public final ViewCreator owner;

  public ContainerViewFactory(ViewCreator owner) {
    this.owner = owner;
  }

  @Override
  public final View createView() {
    return new ContainerView(owner.context);
  }
}
