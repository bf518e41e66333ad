/*
 * Checks that UP and DOWN wrap over the four main-menu items, and that FIRE, the left soft key or
 * a tap chooses an item.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class MainMenuTest extends MidletTest {

    @Test
    public void keysWrapOverTheItemsAndPlayOrATapChooses() throws Exception {
        toMenu(-7);
        key(action(Canvas.UP));
        assertEquals(3, midlet.menu.menuIndex);
        key(action(Canvas.DOWN));
        assertEquals(0, midlet.menu.menuIndex);
        key(action(Canvas.DOWN));
        key(action(Canvas.UP));
        key(action(Canvas.FIRE));
        assertEquals(3, midlet.menu.state);
        // Back (-7) leaves the level list; the left soft key (-6) on Play then opens it again,
        // like FIRE.
        key(-7);
        key(-6);
        assertEquals(3, midlet.menu.state);
        key(-7);
        tap(120, 180); // Info
        assertEquals(1, midlet.menu.menuIndex);
        assertEquals("INFO", ((Form) access.getCurrent()).getTitle());
    }
}
