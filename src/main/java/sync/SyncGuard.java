/*
 * Namespace holding Section, a unit of work whose Object result callers cast.
 */
package sync;

public final class SyncGuard {

    /** A piece of store work whose result is handed back. */
    public interface Section {
        Object execute();
    }
}
