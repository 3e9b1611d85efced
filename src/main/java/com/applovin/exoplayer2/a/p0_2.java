/*
 * invoke forwards the three captured objects to a_2.l. execute, run as a SyncGuard section, stores
 * the event record under its context through the dispatcher's store.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.l.p_2;

import dispatch.Dispatcher;

import events.EventContext;
import events.EventRecord;

import sync.SyncGuard;

public final class p0_2 implements p_2.a_2, SyncGuard.Section {
    public final Object c;
    public final Object d;
    public final Object e;

    public p0_2(Object first, Object second, Object third) {
        this.c = first;
        this.d = second;
        this.e = third;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.l((b_2.a_2) this.c, (com.applovin.exoplayer2.v_2) this.d, (h_2) this.e, (b_2) obj);
    }

    @Override
    public final Object execute() {
        Dispatcher dispatcher = (Dispatcher) this.c;
        EventContext context = (EventContext) this.d;
        EventRecord record = (EventRecord) this.e;
        // The record is persisted before the context is scheduled, passing 1 to the scheduler.
        dispatcher.store.persist(context, record);
        dispatcher.scheduler.schedule(context, 1);
        // The section has only side effects, so its result is null.
        return null;
    }
}
