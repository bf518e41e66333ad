/*
 * Checks that FIRE and '5' leave the sound question at state -1, and that no (-7) turns sound off
 * and starts the intro.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SoundQuestionTest extends MidletTest {

    @Test
    public void otherKeysLeaveTheQuestionAndNoTurnsSoundOff() throws Exception {
        key(action(Canvas.FIRE));
        key('5');
        assertEquals(-1, midlet.menu.state);
        assertSame(midlet.menu, access.getCurrent());
        key(-7);
        assertFalse(midlet.menu.soundEnabled);
        assertEquals(0, midlet.menu.state);
    }
}
