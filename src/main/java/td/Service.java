/*
 * Declares a public interface with no members, so implementing it requires no methods.
 */
package td;

public interface Service {
}
