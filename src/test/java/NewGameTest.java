/*
 * Checks the new-round key (-6) in a game: the first rounds show wallpapers 1 to 5 in turn, a new
 * round after a win clears the board, and later rounds keep to wallpapers 1 to 4.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.ChoiceGroup;

import org.junit.Test;

public class NewGameTest extends MidletTest {

    @Test
    public void newGameClearsAndBringsTheNextWallpaperAndBackShowsTheMenu() throws Exception {
        toMenu(-7);
        play(0);
        for (int n = 1; n <= 5; n++) {
            assertEquals(n, wallpaper());
            key(-6);
        }
        playUntil(1);
        key(-6);
        assertEquals(-1, midlet.result);
        assertEquals("         ", cells());
        // Twelve more rounds, each of whose wallpapers is only checked to lie between 1 and 4.
        for (int i = 0; i < 12; i++) {
            int n = wallpaper();
            assertTrue(n >= 1 && n <= 4);
            key(-6);
        }
        // Game options: the computer starts and the player takes O, so the computer opens with X.
        ((ChoiceGroup) field(midlet, "orderChoice")).setSelectedIndex(1, true);
        ((ChoiceGroup) field(midlet, "symbolChoice")).setSelectedIndex(1, true);
        key(-6);
        // Only the computer's opening X stands on the new board.
        assertEquals("X", cells().trim());
        key(-7);
        play(2);
        key(-7);
        // Though God Mode was chosen, back finds the menu at its first item and first level.
        assertSame(midlet.menu, access.getCurrent());
        assertEquals(2, midlet.menu.state);
        assertEquals(0, midlet.menu.menuIndex);
        assertEquals(0, midlet.menu.difficultyIndex);
    }
}
