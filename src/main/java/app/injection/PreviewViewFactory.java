/*
 * Each createView() call builds a fresh PreviewView from the owning ViewCreator's context; the
 * factory keeps no other state.
 */
package app.injection;

import android.view.View;

import qe.PreviewView;

import xf.ViewFactory;

/** Factory which creates {@link PreviewView} instances. */
public final class PreviewViewFactory implements ViewFactory {
  public final ViewCreator owner;

  public PreviewViewFactory(ViewCreator owner) {
    this.owner = owner;
  }

  @Override
  public final View createView() {
    return new PreviewView(owner.context);
  }
}
