/*
 * Exercises three small view helpers under Robolectric, so views and motion events are real
 * framework objects rather than mocks. The first test checks how ChunkedBytes splits a string's
 * UTF-8 bytes into chunks and joins them back. The second checks when NestedScrollHelper decides
 * that a drag has become a nested scroll. The third checks how ViewFinder looks up a child view by
 * id. Each test builds its own objects, so the tests share no state and can run in any order.
 */
package ui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import app.bytes.ChunkedBytes;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void chunkedBytesSplitsIntoChunksOf4095AndJoinsBack() {
        // The 8190 one-byte characters plus é, which is two bytes in UTF-8, make 8192 bytes in
        // all: two full chunks of 4095 bytes and a last chunk of 2.
        String text = "x".repeat(8190) + "é";
        ChunkedBytes bytes = new ChunkedBytes(text);
        assertEquals(3, bytes.chunks.size());
        assertEquals(4095, bytes.chunks.get(1).length);
        assertEquals(2, bytes.chunks.get(2).length);
        // Joining the chunks must give back exactly the text's UTF-8 bytes, in their original
        // order.
        assertArrayEquals(text.getBytes(StandardCharsets.UTF_8), bytes.toByteArray());
        // Exactly 8190 bytes fill two chunks, and no empty third chunk is added.
        assertEquals(2, new ChunkedBytes("y".repeat(8190)).chunks.size());
        assertEquals(0, new ChunkedBytes("").toByteArray().length);
    }

    @Test
    public void nestedScrollStartsPastTheSlopAndResetsOnUp() {
        View view = new View(RuntimeEnvironment.getApplication());
        NestedScrollHelper helper = new NestedScrollHelper(view);
        // The down event sits at (0, 0), so every later x and y is also the distance moved; taking
        // the helper's own slop keeps the numbers valid on any screen density.
        float slop = helper.touchSlop;
        helper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        helper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, slop / 2, 0, 0));
        assertFalse(helper.nestedScrollStarted);
        // This move is past the slop in x but further still in y, and the test expects such a
        // mostly vertical drag not to start a nested scroll.
        helper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, slop + 1, slop + 2, 0));
        assertFalse(helper.nestedScrollStarted);
        // Here x is past the slop while y is only 1, so the drag is mostly horizontal and the
        // nested scroll starts.
        helper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, slop + 1, 1, 0));
        assertTrue(helper.nestedScrollStarted);
        // Lifting the finger must clear the flag, so the next gesture is judged from scratch.
        helper.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, slop + 1, 1, 0));
        assertFalse(helper.nestedScrollStarted);
    }

    @Test
    public void viewFinderFindsAViewOrNamesTheMissingId() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(root.getContext());
        child.setId(calmetix.lagremove.R.id.recycler);
        root.addView(child);
        assertSame(child, ViewFinder.requireViewById(root, calmetix.lagremove.R.id.recycler));
        // An absent id must throw rather than return null, and the message must name the resource
        // entry so the missing view can be traced.
        IllegalStateException missing = assertThrows(IllegalStateException.class,
                () -> ViewFinder.requireViewById(root, calmetix.lagremove.R.id.dismiss));
        assertTrue(missing.getMessage().contains("id/dismiss"));
    }
}
