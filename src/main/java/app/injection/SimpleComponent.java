/*
 * An empty final class with no members; it only names a type.
 */
package app.injection;

public final class SimpleComponent {
}
