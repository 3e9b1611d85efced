/*
 * Namespace for the Listener marker interface, which declares no callbacks.
 */
package providers;

public final class Registry {

    public interface Listener {
    }
}
