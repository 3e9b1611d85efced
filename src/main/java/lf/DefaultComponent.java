/*
 * An empty final class with no members; it only names a type.
 */
package lf;

public final class DefaultComponent {
}
