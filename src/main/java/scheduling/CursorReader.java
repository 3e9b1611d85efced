/*
 * Cursor callback for the event store: apply receives a Cursor, fills the shared map in place and
 * always returns null. Only kind 1 does any work; any other kind leaves both the cursor and the
 * map untouched.
 */
package scheduling;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import persistence.EventStore;

/**
 * Kind 1 reads (event_id, name, value) rows into the map: event id to the set of that event's
 * metadata.
 */
public final class CursorReader implements EventStore.Function {
    public final Map map;
    public final int kind;

    public CursorReader(Map map, int kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        switch (kind) {
            case 1:
                // Columns are read by position (0 event id, 1 name, 2 value), so the query must
                // select them in that order.
                while (cursor.moveToNext()) {
                    // Keys are boxed Long values, so lookups must also use Long; an Integer key
                    // would not match.
                    Long eventId = cursor.getLong(0);
                    Set<EventStore.Metadata> set = (Set<EventStore.Metadata>) map.get(eventId);
                    if (set == null) {
                        set = new HashSet<>();
                        map.put(eventId, set);
                    }
                    // Rows that share an event id go into one set. The cursor is read to its end
                    // and is not closed here.
                    set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
                }
                return null;
        }
        return null;
    }
}
