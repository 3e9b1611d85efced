/*
 * invoke forwards to a_2.h0. execute, run as a SyncGuard section, reports the entries of a map
 * from string key to integer count to the sender's metrics as dropped events with reason
 * INVALID_PAYLOD.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.l.p_2;

import java.util.Map;
import java.util.Set;

import metrics.DroppedEvent;

import providers.Registry;

import scheduling.EventSender;

import sync.SyncGuard;

public final class t0_2 implements p_2.a_2, SyncGuard.Section, Registry.Listener {
    public final Object c;
    public final Object d;

    public t0_2(Object target, Object values) {
        this.c = target;
        this.d = values;
    }

    @Override
    public final void invoke(Object obj) {
        a_2.h0((b_2.a_2) this.c, (com.applovin.exoplayer2.h.m_2) this.d, (b_2) obj);
    }

    @Override
    public final Object execute() {
        EventSender sender = (EventSender) this.c;
        Map map = (Map) this.d;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // Example: an entry ("feed", 3) records 3 dropped events under the key "feed"; a null
            // count would fail when unboxed.
            sender.metrics.recordDropped(((Integer) entry.getValue()).intValue(), DroppedEvent.Reason.INVALID_PAYLOD, (String) entry.getKey());
        }
        return null;
    }
}
