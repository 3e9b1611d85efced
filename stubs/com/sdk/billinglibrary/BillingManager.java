// Stand-in for the billing library's manager: it connects to no store, so the answer is always
// unpaid, and it then reports that billing is ready.
package com.sdk.billinglibrary;

import android.app.Application;

import f7.CallbackWrapper;

public class BillingManager {
    public static BillingManager instance;
    public final Application app;
    public final CallbackWrapper callback;

    public BillingManager(Application app, CallbackWrapper callback) {
        this.app = app;
        this.callback = callback;
    }

    public void start() {
        callback.run();
    }

    public interface Listener {
        void onFlagChanged(boolean flag);
    }
}
