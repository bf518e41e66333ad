/*
 * With sound on, UP wraps to the last main-menu item, where FIRE turns sound off and stops home
 * tune 1, and a second FIRE turns it back on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class SoundSwitchTest extends MidletTest {

    @Test
    public void fireOnSoundTurnsItOffAndOn() throws Exception {
        toMenu(-6);
        assertEquals(Player.STARTED, tune(1));
        key(action(Canvas.UP));
        key(action(Canvas.FIRE));
        assertFalse(midlet.menu.soundEnabled);
        assertNotEquals(Player.STARTED, tune(1));
        key(action(Canvas.FIRE));
        assertTrue(midlet.menu.soundEnabled);
    }
}
