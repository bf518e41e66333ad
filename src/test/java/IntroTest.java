/*
 * Answers yes (-6) to the sound question and checks that the intro runs from state 0 through 1 to
 * 2, with home tune 1 playing.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class IntroTest extends MidletTest {

    @Test
    public void yesShowsLogoSplashAndMenuWithTheHomeTune() throws Exception {
        key(-6);
        assertTrue(midlet.menu.soundEnabled);
        assertEquals(0, midlet.menu.state);
        waitFor(() -> midlet.menu.state == 1);
        waitFor(() -> midlet.menu.state == 2);
        assertEquals(Player.STARTED, tune(1));
    }
}
