/*
 * EventStore saves these ordinals and maps them back by position, so keep this order.
 */
package model;

/** Priority of an event context. */
public enum Level {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
