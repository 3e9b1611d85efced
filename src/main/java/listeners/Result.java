/*
 * The purchase dialog's outcome; CANCELLED is its only value.
 */
package listeners;

/** Outcome of the purchase dialog. */
public enum Result {
    CANCELLED
}
