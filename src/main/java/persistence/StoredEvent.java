/*
 * A read-only view of a stored event; SimpleStoredEvent is a plain value implementation of it.
 */
package persistence;

import events.EventContext;
import events.EventRecord;

/** An event as the store holds it: with its row id and context. */
public interface StoredEvent {
    long getId();

    EventRecord getEvent();

    EventContext getContext();
}
