import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the real MIDlet in MicroEmulator as the phone does, once per test class
// (each class runs in a JVM of its own), and drives it through the emulator's event thread.
public abstract class MidletTest {

    static MobileTTT midlet;
    static DisplayAccess access;

    @BeforeClass
    public static void startMidlet() throws Exception {
        // The system class loader makes the cast below see the same MobileTTT class the tests use.
        // The large device gives the 240x320 screen the tap positions assume.
        Headless.main(new String[] {"--appclassloader", "system", "--device", "org/microemu/device/large/device.xml", "MobileTTT"});
        midlet = (MobileTTT) MIDletBridge.getCurrentMIDlet();
        access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        // Wait for the first screen to be shown before any test runs.
        settle();
    }

    // Wait until the event thread has handled what was queued, and what that queued in turn:
    // a key that changes the screen queues its showing, which queues the hiding of the old one.
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            final Object done = new Object();
            synchronized (done) {
                // The runnable runs on the event thread only after what was queued before it.
                midlet.display.callSerially(() -> { synchronized (done) { done.notify(); } });
                // Bounded, so a stalled event thread delays the test by at most 5 s per round and
                // never hangs it.
                done.wait(5000);
            }
        }
    }

    static void waitFor(BooleanSupplier c) throws Exception {
        // Polls up to 100 times, 100 ms apart (about 10 s), then fails unless the condition holds.
        for (int i = 0; i < 100 && !c.getAsBoolean(); i++) Thread.sleep(100);
        Assert.assertTrue(c.getAsBoolean());
    }

    static void key(int keyCode) throws Exception { access.keyPressed(keyCode); settle(); }

    static void tap(int x, int y) throws Exception { access.pointerPressed(x, y); settle(); }

    /**
     * Uses the canvas's own key code for a game action, so tests don't depend on the device's key
     * layout.
     */
    static int action(int gameAction) { return midlet.menu.getKeyCode(gameAction); }

    // Answer the sound question (-6 yes, -7 no) and wait through the intro for the main menu.
    static void toMenu(int answer) throws Exception {
        key(answer);
        waitFor(() -> midlet.menu.state == 2);
    }

    // From the main menu: Play, then the level (0 Easy, 1 Normal, 2 God Mode).
    static void play(int level) throws Exception {
        key(action(Canvas.FIRE));
        for (int i = 0; i < level; i++) key(action(Canvas.DOWN));
        key(action(Canvas.FIRE));
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    // Tune n, 1-based as in MobileTTT.playSound.
    static int tune(int n) throws Exception {
        return ((Player[]) field(midlet, "soundPlayers"))[n - 1].getState();
    }

    // Cell i of the board, row by row.
    static String cell(int i) { return midlet.board.getCell(i / 3, i % 3); }

    /**
     * Nine characters, with a space for an empty cell.
     */
    static String cells() {
        String s = "";
        for (int i = 0; i < 9; i++) s += cell(i);
        return s;
    }

    // Taps the middle of cell i, as laid out by GameCanvas on the 240x320 screen.
    static void tapCell(int i) throws Exception { tap(44 + i % 3 * 76, 84 + i / 3 * 76); }

    /**
     * Rows, then columns, then the two diagonals.
     */
    static final int[][] LINES = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};

    // True when symbol s placed on cell i would complete a line.
    static boolean completes(int i, String s) {
        for (int[] line : LINES) {
            int others = 0;
            boolean on = false;
            for (int j : line) {
                // Cell i itself counts as placed; the line completes when both other cells already
                // hold s.
                if (j == i) on = true;
                else if (cell(j).equals(s)) others++;
            }
            if (on && others == 2) return true;
        }
        return false;
    }

    // 0 when an X on cell i completes its line, 1 when it blocks one of O, else 2.
    static int kind(int i) { return completes(i, "X") ? 0 : completes(i, "O") ? 1 : 2; }

    // Plays rounds, tapping cells chosen from the board as it stands, until one ends with
    // the wanted result (0 draw, 1 won, 2 lost): for a win X takes its line before blocking O,
    // for a loss it does neither, for a draw it blocks and keeps off its own line.
    // Each round's end must add one to the count of its result.
    static void playUntil(int result) throws Exception {
        // The string ranks kinds by preference. For a win "012" means complete, then block, then
        // anything else. For a draw "120" puts completing last.
        String order = new String[] {"120", "012", "210"}[result];
        // At most 100 rounds, since the computer's replies decide whether the wanted result comes.
        for (int round = 0; round < 100 && midlet.result != result; round++) {
            // A finished round is cleared with the new-game key before playing on.
            if (midlet.result != -1) key(-6);
            int[] counts = {midlet.draws, midlet.wins, midlet.losses};
            // At most nine taps; the computer replies between them, so the round usually ends
            // sooner.
            for (int move = 0; move < 9 && midlet.result == -1; move++) {
                int best = -1;
                for (int i = 0; i < 9; i++) {
                    if (!cell(i).equals(" ")) continue;
                    // The strict < keeps the lowest free cell among equally ranked ones.
                    if (best < 0 || order.indexOf('0' + kind(i)) < order.indexOf('0' + kind(best))) best = i;
                }
                tapCell(best);
            }
            Assert.assertNotEquals(-1, midlet.result);
            // The counts array is indexed by the result code: 0 draws, 1 wins, 2 losses.
            counts[midlet.result]++;
            Assert.assertArrayEquals(counts, new int[] {midlet.draws, midlet.wins, midlet.losses});
        }
        Assert.assertEquals(result, midlet.result);
    }

    // Which wallpaper (1 to 5) the game has loaded, told by its pixels.
    static int wallpaper() throws Exception {
        for (int n = 1; n <= 5; n++) {
            // One pixel at (120, 150) tells the wallpapers apart. Returns 0 when none matches.
            if (pixel(Image.createImage("/level" + n + ".jpg")) == pixel(midlet.menu.levelImage)) return n;
        }
        return 0;
    }

    static int pixel(Image image) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, 120, 150, 1, 1);
        return rgb[0];
    }
}
