/*
 * Tests EventStore's SQLite queue through the small task classes that act on it. Each test opens a
 * new store with Config(3) and a Scheduler over it. Events are written by running p0_2 through a
 * Dispatcher and read back by applying n0_2 to the writable database. The two contexts share a
 * backend name and differ only in level, so ordering and room between levels show in the batches.
 * Dropped counts, empty-cursor reads and per-kind value rules are also checked.
 */
package persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.applovin.exoplayer2.a.n0_2;
import com.applovin.exoplayer2.a.o0_2;
import com.applovin.exoplayer2.a.p0_2;
import com.applovin.exoplayer2.a.q0_2;
import com.applovin.exoplayer2.a.r0_2;
import com.applovin.exoplayer2.a.t0_2;
import com.applovin.exoplayer2.a.x0_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import dispatch.Dispatcher;
import events.EventContext;
import events.EventRecord;
import model.Level;
import scheduling.EventSender;
import scheduling.Scheduler;
import scheduling.StartupRescheduler;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
    private static final EventContext HIGH = new EventContext("backend", Level.HIGHEST);
    /**
     * The same backend with only the level changed, so the results differ by level alone.
     */
    private static final EventContext LOW = HIGH.withLevel(Level.VERY_LOW);
    private EventStore store;
    private Scheduler scheduler;

    @Before
    public void open() {
        // The 3 given to Config is the batch limit that aFullFirstLevelLeavesNoRoomForTheOthers
        // runs into.
        store = new EventStore(RuntimeEnvironment.getApplication(), null, new EventStore.Config(3));
        scheduler = new Scheduler(store);
    }

    private void persist(EventContext context, String name, Map<String, String> metadata) {
        // execute runs the write synchronously, so the row exists when persist returns.
        new p0_2(new Dispatcher(store, scheduler), context, new EventRecord(name, "{}", metadata)).execute();
    }

    private List<StoredEvent> batch(EventContext context) {
        // Unchecked cast of apply's result; the context decides which level comes first.
        return (List<StoredEvent>) new n0_2(store, context, 0).apply(store.getWritableDatabase());
    }

    @Test
    public void persistingSchedulesTheContextAndLookUpReadsItBack() {
        long before = System.currentTimeMillis();
        persist(HIGH, "a", Map.of("k", "v"));
        persist(LOW, "b", Map.of());
        long due = (Long) new o0_2(new EventSender(store, store), HIGH).execute();
        // The due time for HIGH is at least BACKOFF_MS after the time read before persisting.
        assertTrue(due >= before + Scheduler.BACKOFF_MS);
        // LOW is scheduled too, on its own entry.
        assertTrue((Long) new o0_2(new EventSender(store, store), LOW).execute() > 0);
    }

    @Test
    public void batchTakesTheOwnLevelFirstAndCarriesMetadata() {
        persist(LOW, "low", Map.of());
        persist(HIGH, "high", Map.of("k", "v", "x", "y"));
        List<StoredEvent> batch = batch(HIGH);
        // HIGH comes first although LOW was persisted earlier, so order is by level before
        // insertion.
        assertEquals(Arrays.asList("high", "low"), Arrays.asList(batch.get(0).getEvent().name, batch.get(1).getEvent().name));
        assertEquals(Map.of("k", "v", "x", "y"), batch.get(0).getEvent().metadata);
        assertTrue(batch.get(1).getEvent().metadata.isEmpty());
        // Each stored event keeps its own context, so the second one reports LOW.
        assertEquals(LOW, batch.get(1).getContext());
    }

    @Test
    public void aFullFirstLevelLeavesNoRoomForTheOthers() {
        for (String name : new String[]{"1", "2", "3", "4"}) {
            // Four HIGH events against a limit of 3 fill the batch, so the LOW event is left out
            // entirely.
            persist(HIGH, name, Map.of());
        }
        persist(LOW, "low", Map.of());
        List<StoredEvent> batch = batch(HIGH);
        assertEquals(3, batch.size());
        for (StoredEvent event : batch) {
            assertEquals(HIGH, event.getContext());
        }
    }

    @Test
    public void startupReschedulesEveryStoredContext() {
        persist(HIGH, "a", Map.of());
        persist(LOW, "b", Map.of());
        // Call times are zeroed so the positive values afterwards must come from the rescheduling.
        store.recordNextCallTime(HIGH, 0);
        store.recordNextCallTime(LOW, 0);
        new r0_2(new StartupRescheduler(store, scheduler)).execute();
        assertTrue(store.lookUp(HIGH) > 0 && store.lookUp(LOW) > 0);
        // Compared as sets, so the order of loadContexts does not matter.
        assertEquals(new HashSet<>(Arrays.asList(HIGH, LOW)), new HashSet<>(store.loadContexts()));
    }

    @Test
    public void droppedEventsAddUpPerKey() {
        EventSender sender = new EventSender(store, store);
        // Counts add up per key: a is 2 then 3, giving 5; b appears once with 5.
        new t0_2(sender, Map.of("a", 2, "b", 5)).execute();
        new t0_2(sender, Map.of("a", 3)).execute();
        assertEquals(5L, dropped("a"));
        assertEquals(5L, dropped("b"));
    }

    private long dropped(String key) {
        SQLiteDatabase db = store.getReadableDatabase();
        // Only rows with reason 0 are counted.
        return (Long) EventStore.readCursor(db.rawQuery(
                "SELECT count FROM dropped_events WHERE key = ? AND reason = 0", new String[]{key}), x0_2.d);
    }

    @Test
    public void firstColumnOfACountIsZeroOnAnEmptyCursor() {
        // A key with no row reads as 0, and so does count(*) over an empty events table.
        assertEquals(0L, dropped("none"));
        assertEquals(0L, EventStore.readCursor(store.getReadableDatabase().rawQuery("SELECT count(*) FROM events", null), x0_2.d));
    }

    @Test
    public void storeTasksRunThroughTheSection() {
        StoreTask task = () -> "done";
        assertEquals("done", new q0_2(task).execute());
        List<String> items = Collections.singletonList("x");
        // getItems returns the same list instance, not a copy.
        assertSame(items, new q0_2(items).getItems());
    }

    @Test
    public void valueRulesByKind() {
        // The assertions pin each rule at its edges: empty versus one-character text; 0.0 and 1.0
        // versus 1.01, -0.01 and NaN; 0.0 versus 0.1; 0 versus -1; and an empty versus a one-item
        // list.
        assertFalse(x0_2.g.checkValue(""));
        assertTrue(x0_2.g.checkValue("a"));
        assertTrue(x0_2.m.checkValue(0.0) && x0_2.m.checkValue(1.0));
        assertFalse(x0_2.m.checkValue(1.01) || x0_2.m.checkValue(-0.01) || x0_2.m.checkValue(Double.NaN));
        assertFalse(x0_2.x.checkValue(0.0));
        assertTrue(x0_2.x.checkValue(0.1));
        assertTrue(x0_2.t.checkValue(0));
        assertFalse(x0_2.t.checkValue(-1));
        assertFalse(x0_2.k.checkList(Collections.emptyList()));
        assertTrue(x0_2.k.checkList(Collections.singletonList(1)));
    }
}
