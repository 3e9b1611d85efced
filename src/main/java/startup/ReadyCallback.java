/*
 * Carries no result; the callee decides what runs next.
 */
package startup;

/** Called once billing has answered, so the rest of the start-up can run. */
public interface ReadyCallback {
    void onReady();
}
