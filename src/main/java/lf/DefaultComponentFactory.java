/*
 * Stateless factory that returns a new DefaultComponent on each get(); one shared factory instance
 * is kept in InstanceHolder.
 */
package lf;

import dagger.internal.Factory;

/** Provides a {@link DefaultComponent}. */
public final class DefaultComponentFactory implements Factory {
  @Override
  public final Object get() {
    return new DefaultComponent();
  }

  public static final class InstanceHolder {
    public static final DefaultComponentFactory INSTANCE = new DefaultComponentFactory();
  }
}
