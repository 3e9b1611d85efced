/*
 * An SQLite store for events grouped by context, plus counters of dropped events. A context row is
 * found or created by its name and level ordinal. Events and their metadata are written in one
 * transaction and read back oldest first for each context, and each context keeps its next request
 * time. Every query's cursor passes through readCursor, which closes it.
 */
package persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.applovin.exoplayer2.a.x0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import events.EventContext;
import events.EventRecord;
import metrics.DroppedEvent;
import model.Level;

/**
 * Keeps events with their metadata until they are sent, the contexts they go to with each one's
 * next call time, and counts of dropped events, in one SQLite database.
 */
public final class EventStore extends SQLiteOpenHelper {
    /**
     * The unique pair makes each name and level a single contexts row. next_request_ms starts at 0
     * for a new context.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE contexts (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, level INTEGER NOT NULL,"
                    + " next_request_ms INTEGER NOT NULL DEFAULT 0, UNIQUE (name, level))",
            "CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL, name TEXT NOT NULL,"
                    + " payload TEXT)",
            "CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                    + " name TEXT NOT NULL, value TEXT NOT NULL)",
            "CREATE TABLE dropped_events (key TEXT NOT NULL, reason INTEGER NOT NULL,"
                    + " count INTEGER NOT NULL, PRIMARY KEY (key, reason))"
    };

    public final Config config;

    public EventStore(Context context, String name, Config config) {
        // Database version 1; onCreate runs the schema once, when the file is new.
        super(context, name, null, 1);
        this.config = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String statement : SCHEMA) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Applies the function to the cursor, then closes it. */
    public static Object readCursor(Cursor cursor, Function function) {
        try {
            // finally closes the cursor even when the function throws, and the exception still
            // propagates.
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    private static String[] key(EventContext context) {
        // Levels are stored as ordinals, so HIGHEST is bound as "2".
        return new String[]{context.name, String.valueOf(context.getLevel().ordinal())};
    }

    /** The context's row id, made when it has none yet. */
    private long contextId(SQLiteDatabase db, EventContext context) {
        long id = (Long) readCursor(db.rawQuery("SELECT _id FROM contexts WHERE name = ? AND level = ?",
                key(context)), x0_2.d);
        // 0 is taken to mean no row. SQLite's automatic row ids start at 1, so a row inserted
        // below never gets id 0.
        if (id != 0) {
            return id;
        }
        ContentValues values = new ContentValues();
        values.put("name", context.name);
        values.put("level", context.getLevel().ordinal());
        // insertOrThrow returns the new row id and throws SQLException rather than returning -1.
        return db.insertOrThrow("contexts", null, values);
    }

    /** Stores the event and each of its metadata pairs; answers the event's id. */
    public long persist(EventContext context, EventRecord record) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction, so the new context, the event and all its metadata rows are written
        // together or not at all.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("context_id", contextId(db, context));
            values.put("name", record.name);
            values.put("payload", record.payload);
            long id = db.insertOrThrow("events", null, values);
            for (Map.Entry<String, String> entry : record.metadata.entrySet()) {
                ContentValues metadata = new ContentValues();
                metadata.put("event_id", id);
                metadata.put("name", entry.getKey());
                metadata.put("value", entry.getValue());
                db.insertOrThrow("event_metadata", null, metadata);
            }
            // Marked successful just before returning; if any insert throws, endTransaction rolls
            // everything back.
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    /** The oldest events of the context at its level, at most limit, without their metadata. */
    public ArrayList<StoredEvent> loadEvents(SQLiteDatabase db, EventContext context, int limit) {
        // Ordered by _id, which is insertion order, and capped at limit rows.
        Cursor cursor = db.rawQuery("SELECT events._id, events.name, events.payload FROM events"
                        + " JOIN contexts ON events.context_id = contexts._id"
                        + " WHERE contexts.name = ? AND contexts.level = ? ORDER BY events._id LIMIT ?",
                new String[]{context.name, String.valueOf(context.getLevel().ordinal()), String.valueOf(limit)});
        ArrayList<StoredEvent> events = new ArrayList<>();
        readCursor(cursor, c -> {
            while (cursor.moveToNext()) {
                // Metadata is not loaded here; each record gets an empty map.
                EventRecord record = new EventRecord(cursor.getString(1), cursor.getString(2), Map.of());
                events.add(new SimpleStoredEvent(cursor.getLong(0), context, record));
            }
            return null;
        });
        return events;
    }

    /** When the context is next due to be sent, in epoch milliseconds; 0 when never scheduled. */
    public Long lookUp(EventContext context) {
        // next_request_ms defaults to 0 when contextId creates the row without one.
        return (Long) readCursor(getReadableDatabase().rawQuery(
                "SELECT next_request_ms FROM contexts WHERE name = ? AND level = ?", key(context)), x0_2.d);
    }

    public void recordNextCallTime(EventContext context, long timeMs) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("next_request_ms", timeMs);
        // contextId creates the context if it is new, so recording a time never needs a prior
        // persist.
        db.update("contexts", values, "_id = ?", new String[]{String.valueOf(contextId(db, context))});
    }

    public List<EventContext> loadContexts() {
        List<EventContext> contexts = new ArrayList<>();
        readCursor(getReadableDatabase().rawQuery("SELECT name, level FROM contexts", null), c -> {
            Cursor cursor = (Cursor) c;
            while (cursor.moveToNext()) {
                // The stored ordinal is mapped back by position: 2 becomes HIGHEST.
                contexts.add(new EventContext(cursor.getString(0), Level.values()[cursor.getInt(1)]));
            }
            return null;
        });
        return contexts;
    }

    /** Adds count to the dropped events stored for the key and reason. */
    public void recordDropped(int count, DroppedEvent.Reason reason, String key) {
        SQLiteDatabase db = getWritableDatabase();
        Object[] row = {key, reason.ordinal()};
        // Seeds a count of 0 the first time a key and reason meet; the primary key turns later
        // inserts into no-ops.
        db.execSQL("INSERT OR IGNORE INTO dropped_events (key, reason, count) VALUES (?, ?, 0)", row);
        // Then adds the count: recording 3 twice for one key and reason leaves 6.
        db.execSQL("UPDATE dropped_events SET count = count + ? WHERE key = ? AND reason = ?",
                new Object[]{count, key, reason.ordinal()});
    }

    public interface Function {
        /**
         * Receives the cursor as an Object; readCursor returns whatever this returns.
         */
        Object apply(Object obj);
    }

    public static final class Config {
        private final int maxBatchSize;

        public Config(int maxBatchSize) {
            this.maxBatchSize = maxBatchSize;
        }

        public int maxBatchSize() {
            return maxBatchSize;
        }
    }

    public static final class Metadata {
        public final String name;
        public final String value;

        public Metadata(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            // Two Metadata objects are equal when both name and value match, and hashCode uses the
            // same two fields.
            return o instanceof Metadata && ((Metadata) o).name.equals(name) && ((Metadata) o).value.equals(value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, value);
        }
    }
}
