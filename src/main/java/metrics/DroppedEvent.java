/*
 * Namespace for drop reasons; EventStore stores each reason's ordinal, so order matters.
 */
package metrics;

/** Why events were dropped before they could be sent. */
public final class DroppedEvent {

    public enum Reason {
        INVALID_PAYLOD
    }
}
