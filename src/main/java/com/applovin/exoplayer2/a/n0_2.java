/*
 * Holds two captured objects and an int tag, and acts as several callback types, casting the
 * objects to whatever each method needs. apply loads a batch of stored events from SQLite,
 * starting with the context's own level and topping up from the other levels until the configured
 * batch size is reached. It then attaches each event's rows from event_metadata.
 */
package com.applovin.exoplayer2.a;

import android.database.sqlite.SQLiteDatabase;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;
import com.yandex.mobile.ads.impl.dx0;
import com.yandex.mobile.ads.impl.h60;
import com.yandex.mobile.ads.impl.i8_2;
import com.yandex.mobile.ads.impl.km;
import com.yandex.mobile.ads.impl.rz;
import com.yandex.mobile.ads.impl.tz;
import com.yandex.mobile.ads.impl.wo0;

import events.EventContext;
import events.EventRecord;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import model.Level;

import persistence.EventStore;
import persistence.SimpleStoredEvent;
import persistence.StoredEvent;

import scheduling.CursorReader;

public final class n0_2 implements p_2.a_2, EventStore.Function, tz.a_2, h60.a_2 {
    // Selects which callback invoke() runs.
    public final int c;
    /**
     * First captured object; its type depends on which interface method is called on this
     * instance.
     */
    public final Object d;
    public final Object e;

    public n0_2(Object first, Object second, int kind) {
        this.c = kind;
        this.d = first;
        this.e = second;
    }

    @Override
    public final void a(rz value) {
        dx0.e((dx0) this.d, (dx0.b_2) this.e, value);
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.c) {
            case 0:
                // Kind 0 only; every other value of c takes the default branch, not just 1.
                a_2.G((b_2.a_2) this.d, (e_2) this.e, (b_2) obj);
                return;
            default:
                km.K((i8_2.a_2) this.d, (wo0.b_2) this.e, (i8_2) obj);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        StoredEvent updated;
        EventStore store = (EventStore) this.d;
        EventContext context = (EventContext) this.e;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        // The context's own level is loaded first and may use the whole batch on its own.
        List loaded = store.loadEvents(database, context, store.config.maxBatchSize());
        // Fill the rest of the batch with events of the other levels.
        for (Level level : Level.values()) {
            if (level != context.getLevel()) {
                // Example: with maxBatchSize 100 and 60 events already loaded, the next level may
                // add at most 40; once 100 are loaded, the loop stops and later levels in
                // Level.values() order are not read.
                int remaining = store.config.maxBatchSize() - loaded.size();
                if (remaining <= 0) {
                    break;
                }
                loaded.addAll(store.loadEvents(database, context.withLevel(level), remaining));
            }
        }
        HashMap map = new HashMap();
        // Builds a clause such as "event_id IN (3,7,9)" for ids 3, 7 and 9; a comma follows every
        // id except the last.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i = 0; i < loaded.size(); i++) {
            sb.append(((StoredEvent) loaded.get(i)).getId());
            if (i < loaded.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // The reader fills map, keyed by event id, with each event's metadata set, which is read
        // back below.
        EventStore.readCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null), new CursorReader(map, 1));
        // Entries are replaced in place through the iterator, so the list keeps its load order.
        ListIterator listIterator = loaded.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent event = (StoredEvent) listIterator.next();
            // Events with no metadata rows are kept as they are.
            if (map.containsKey(Long.valueOf(event.getId()))) {
                EventRecord.Builder builder = event.getEvent().toBuilder();
                for (EventStore.Metadata metadata : (Set<EventStore.Metadata>) map.get(Long.valueOf(event.getId()))) {
                    builder.addMetadata(metadata.name, metadata.value);
                }
                // A new stored event with the same id and context, whose record is rebuilt with
                // the metadata pairs added.
                updated = new SimpleStoredEvent(event.getId(), event.getContext(), builder.build());
            } else {
                updated = event;
            }
            listIterator.set(updated);
        }
        // Returns the same list object that loadEvents produced, now updated.
        return loaded;
    }
}
