/*
 * Pairs the store with a Scheduler. It only keeps both references and declares no methods.
 */
package scheduling;

import persistence.EventStore;

/** Schedules every stored context again when the app starts. */
public final class StartupRescheduler {
    public final EventStore store;
    public final Scheduler scheduler;

    public StartupRescheduler(EventStore store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
