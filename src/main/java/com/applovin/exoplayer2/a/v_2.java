/*
 * Continuation that records the outcome of a remote config fetch in the handler's metadata, then
 * returns the task unchanged. On success it writes status -1 and the fetch time in milliseconds. A
 * ConfigFetchException writes status 2, and any other exception writes 1. A failed task with no
 * exception writes nothing. invoke forwards to a_2.j0.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import config.ConfigFetchException;

import java.util.Date;

public final class v_2 implements p_2.a_2, Continuation {
    public final Object c;
    public final Object d;

    public v_2(Object handler, Object fetchTime) {
        this.c = handler;
        this.d = fetchTime;
    }

    @Override
    public final Object then(Task task) {
        com.google.firebase.remoteconfig.internal.a_2 handler = (com.google.firebase.remoteconfig.internal.a_2) this.c;
        Date date = (Date) this.d;
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.b_2 metadata = handler.g;
            // Each edit is made while holding the metadata's lock object, as in the failure
            // branches below.
            synchronized (metadata.b) {
                // The stored time is the date captured when this continuation was built, not the
                // time the task finished.
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                if (exception instanceof ConfigFetchException) {
                    com.google.firebase.remoteconfig.internal.b_2 metadata = handler.g;
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.b_2 metadata = handler.g;
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // Returning the task itself passes its result or failure on to any later continuation.
        return task;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.j0((b_2.a_2) this.c, (com.applovin.exoplayer2.c.e_2) this.d, (b_2) obj);
    }
}
