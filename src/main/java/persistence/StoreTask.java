/*
 * A one-method unit of work; callers cast the Object that run returns to the type they expect.
 */
package persistence;

/** Work run against the store; its result is handed back to the caller. */
public interface StoreTask {
    Object run();
}
