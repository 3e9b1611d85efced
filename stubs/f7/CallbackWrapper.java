// Stand-in for the billing library's completion callback: hands the billing answer on to the app.
package f7;

import startup.ReadyCallback;

public final class CallbackWrapper implements Runnable {
    public final ReadyCallback callback;
    public final int kind;

    public CallbackWrapper(ReadyCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onReady();
    }
}
