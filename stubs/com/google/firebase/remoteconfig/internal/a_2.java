// Stand-in for Firebase Remote Config internals, which no registry serves.
package com.google.firebase.remoteconfig.internal;

public class a_2 {
    public final b_2 g;

    public a_2(b_2 metadata) {
        this.g = metadata;
    }
}
