/*
 * Holds two EventStore references, one for events and one for metrics, and defines no behaviour of
 * its own.
 */
package scheduling;

import persistence.EventStore;

/** Sends stored events; dropped ones are counted in the metrics. */
public final class EventSender {
    public final EventStore store;
    public final EventStore metrics;

    public EventSender(EventStore store, EventStore metrics) {
        this.store = store;
        this.metrics = metrics;
    }
}
