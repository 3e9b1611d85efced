// Stand-in for Firebase Remote Config internals, which no registry serves.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class b_2 {
    public final SharedPreferences a;
    public final Object b = new Object();

    public b_2(SharedPreferences preferences) {
        this.a = preferences;
    }
}
