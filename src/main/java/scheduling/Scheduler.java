/*
 * Computes the next send time as now plus a linear backoff and records it in the store for the
 * given context.
 */
package scheduling;

import events.EventContext;
import persistence.EventStore;

/** Sets when a context is next sent: later with each attempt. */
public final class Scheduler {
    public static final long BACKOFF_MS = 30_000L;
    public final EventStore store;

    public Scheduler(EventStore store) {
        this.store = store;
    }

    public void schedule(EventContext context, int attempt) {
        // The delay grows linearly: attempt 1 gives 30 s, attempt 3 gives 90 s, and attempt 0
        // schedules for now.
        store.recordNextCallTime(context, System.currentTimeMillis() + BACKOFF_MS * attempt);
    }
}
