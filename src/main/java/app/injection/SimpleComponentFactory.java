/*
 * Stateless factory that returns a new SimpleComponent on each get(); one shared factory is kept
 * in InstanceHolder.
 */
package app.injection;

import dagger.internal.Factory;

/** Provides a {@link SimpleComponent}. */
public final class SimpleComponentFactory implements Factory {
  @Override
  public final Object get() {
    return new SimpleComponent();
  }

  public static final class InstanceHolder {
    public static final SimpleComponentFactory INSTANCE = new SimpleComponentFactory();
  }
}
