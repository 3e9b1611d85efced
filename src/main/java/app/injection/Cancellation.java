/*
 * A namespace holding Signal, an interface with a single cancel method.
 */
package app.injection;

public final class Cancellation {

  public interface Signal {
    void cancel();
  }
}
