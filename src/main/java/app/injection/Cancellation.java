package app.injection;

public final class Cancellation {

  public interface Signal {
    void cancel();

    final class Companion {
      public static final Companion INSTANCE = new Companion();
    }
  }
}
