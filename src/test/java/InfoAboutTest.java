/*
 * Answers no to sound, then opens the second and third main-menu items from the keypad, checks
 * each form's title, and checks that the form's OK command returns to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.Test;

public class InfoAboutTest extends MidletTest {

    @Test
    public void formsShowAndOkReturnsToTheMenu() throws Exception {
        toMenu(-7);
        String[] titles = {"INFO", "ABOUT US"};
        for (int i = 0; i < 2; i++) {
            // The menu keeps its index across the form, so each pass's DOWN moves from item 0 to
            // 1, then from 1 to 2.
            key(action(Canvas.DOWN));
            key(action(Canvas.FIRE));
            Form form = (Form) access.getCurrent();
            assertEquals(titles[i], form.getTitle());
            // okCommand is read from the menu by reflection and fired straight at the form.
            access.commandAction((Command) field(midlet.menu, "okCommand"), form);
            settle();
            assertSame(midlet.menu, access.getCurrent());
        }
    }
}
