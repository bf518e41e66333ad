/*
 * Checks that, after Play, UP from the first level wraps to the last and DOWN wraps back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class LevelMenuTest extends MidletTest {

    @Test
    public void keysWrapOverTheLevelsFireStartsAndBackReturns() throws Exception {
        toMenu(-7);
        key(action(Canvas.FIRE));
        key(action(Canvas.UP));
        assertEquals(2, midlet.menu.difficultyIndex);
        key(action(Canvas.DOWN));
        assertEquals(0, midlet.menu.difficultyIndex);
        key(action(Canvas.DOWN));
        key(action(Canvas.FIRE));
        // FIRE on Normal opens a GameCanvas and sets difficulty 1 on both the MIDlet and its
        // board.
        assertSame(GameCanvas.class, access.getCurrent().getClass());
        assertEquals(1, midlet.difficulty);
        assertEquals(1, field(midlet.board, "difficulty"));
        // Back, Play and back again must end on the main menu, state 2.
        key(-7);
        key(action(Canvas.FIRE));
        key(-7);
        assertEquals(2, midlet.menu.state);
    }
}
