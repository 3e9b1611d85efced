/*
 * A callback handed one Result when the purchase dialog reports its outcome.
 */
package listeners;

public interface ResultListener {
    void onResult(Result result);
}
