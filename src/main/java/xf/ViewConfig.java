/*
 * A configuration type with no fields, passed along to view creation.
 */
package xf;

public final class ViewConfig {
}
