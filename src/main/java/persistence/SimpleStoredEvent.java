/*
 * Immutable implementation of StoredEvent: the constructor keeps the row id, context and event
 * exactly as passed, and each getter returns that same reference with no checks or copies.
 */
package persistence;

import events.EventContext;
import events.EventRecord;

public final class SimpleStoredEvent implements StoredEvent {
    /**
     * The id is taken as given; nothing here checks that it is positive or unique.
     */
    private final long id;
    private final EventContext context;
    private final EventRecord event;

    public SimpleStoredEvent(long id, EventContext context, EventRecord event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public EventRecord getEvent() {
        return event;
    }

    @Override
    public EventContext getContext() {
        return context;
    }
}
