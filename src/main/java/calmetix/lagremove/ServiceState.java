/*
 * Three screen states: On and Off each have one shared INSTANCE, while a new Loading is created
 * for each progress value.
 */
package calmetix.lagremove;

/** State of the DNS service as the screens show it. */
public abstract class ServiceState {

    public static final class On extends ServiceState {
        public static final On INSTANCE = new On();
    }

    public static final class Off extends ServiceState {
        public static final Off INSTANCE = new Off();
    }

    public static final class Loading extends ServiceState {
        public final int progress;

        public Loading(int progress) {
            this.progress = progress;
        }
    }
}
