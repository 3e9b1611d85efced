/*
 * invoke forwards both captured objects to a_2.u. execute, run as a SyncGuard section, looks up
 * the given event context in the sender's store and returns whatever the store gives back.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.p_2;

import events.EventContext;

import scheduling.EventSender;

import sync.SyncGuard;

public final class o0_2 implements p_2.a_2, SyncGuard.Section {
    public final Object c;
    public final Object d;

    public o0_2(Object first, Object second) {
        this.c = first;
        this.d = second;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.u((b_2.a_2) this.c, (an.a_2) this.d, (b_2) obj);
    }

    @Override
    public final Object execute() {
        EventSender sender = (EventSender) this.c;
        return sender.store.lookUp((EventContext) this.d);
    }
}
