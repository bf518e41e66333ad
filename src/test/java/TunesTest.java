/*
 * With sound on, checks that the first key in a game starts game tune 2, that each result plays
 * only its own tune, and that leaving the game stops all five.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class TunesTest extends MidletTest {

    @Test
    public void playLoopsTheGameTuneAndEachResultHasItsOwn() throws Exception {
        toMenu(-6);
        play(0);
        key(action(Canvas.RIGHT));
        assertEquals(Player.STARTED, tune(2));
        int[] tunes = {5, 3, 4}; // draw win.mid, won level_complete.mid, lost life_loose.mid
        for (int result = 0; result < 3; result++) {
            playUntil(result);
            // Among the five tunes, only the one for this result may be started.
            for (int n = 1; n <= 5; n++) assertEquals(n == tunes[result], tune(n) == Player.STARTED);
        }
        key(-7);
        for (int n = 1; n <= 5; n++) assertNotEquals(Player.STARTED, tune(n));
    }
}
