/*
 * Checks that the right soft key (-7), pressed on the main menu, ends the running MIDlet.
 */
import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends MidletTest {

    @Test
    public void rightSoftKeyOnTheMenuEndsTheMidlet() throws Exception {
        toMenu(-7);
        access.keyPressed(-7);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
