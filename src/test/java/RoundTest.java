/*
 * Plays on Easy: moves the cursor, places X by FIRE and by tap, then wins, draws and loses, and
 * checks that an ended board ignores input.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class RoundTest extends MidletTest {

    @Test
    public void movesResultsAndAnEndedBoard() throws Exception {
        toMenu(-7);
        play(0);
        key(action(Canvas.UP));
        // From the start, UP and LEFT reach the top-left corner.
        key(action(Canvas.LEFT));
        assertArrayEquals(new int[] {0, 0}, midlet.cursor);
        for (int i = 0; i < 3; i++) {
            key(action(Canvas.DOWN));
            key(action(Canvas.RIGHT));
        }
        // Three DOWN and RIGHT presses from {0, 0} end at {2, 2}, so the cursor stops at the edge
        // and does not wrap.
        assertArrayEquals(new int[] {2, 2}, midlet.cursor);
        key(action(Canvas.FIRE));
        assertEquals("X", cell(8));
        assertEquals(2, cells().replace(" ", "").length()); // and one O
        String board = cells();
        // FIRE again on the same, now taken, cell must leave the board as it was.
        key(action(Canvas.FIRE));
        assertEquals(board, cells());
        int free = board.indexOf(' ');
        tapCell(free);
        assertEquals("X", cell(free));

        playUntil(1);
        playUntil(0);
        playUntil(2); // a lost round always leaves a cell empty
        board = cells();
        int[] cursor = midlet.cursor.clone();
        int[] counts = {midlet.draws, midlet.wins, midlet.losses};
        // After the loss, taps on every cell, UP and FIRE must leave the board, cursor, result and
        // counts unchanged.
        for (int i = 0; i < 9; i++) tapCell(i);
        key(action(Canvas.UP));
        key(action(Canvas.FIRE));
        assertEquals(board, cells());
        assertArrayEquals(cursor, midlet.cursor);
        assertEquals(2, midlet.result);
        assertArrayEquals(counts, new int[] {midlet.draws, midlet.wins, midlet.losses});
    }
}
