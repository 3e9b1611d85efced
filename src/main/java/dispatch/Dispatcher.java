/*
 * Holds the event store and the scheduler side by side, as two final references and nothing else.
 */
package dispatch;

import persistence.EventStore;
import scheduling.Scheduler;

/** Takes events in: stores each one and schedules its context. */
public final class Dispatcher {
    public final EventStore store;
    public final Scheduler scheduler;

    public Dispatcher(EventStore store, Scheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
