package app.injection;

public final class NoOpCancelSignal implements Cancellation.Signal {
  /**
   * One shared instance suffices because cancel has no effect and holds no state.
   */
  public static final NoOpCancelSignal INSTANCE = new NoOpCancelSignal();

  @Override
  public final void cancel() {
    // There is nothing to cancel.
  }
}
