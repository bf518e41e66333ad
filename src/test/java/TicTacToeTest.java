/*
 * Unit checks of TicTacToe alone, without the emulator. Boards are built from nine-character
 * pictures by real moves, then checked for wins, draws and refused moves. The computer's choices
 * are checked on Normal (1) and God Mode (2).
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TicTacToeTest {

    // Plays the X and O cells of a picture, row by row, in turn with X first.
    static TicTacToe board(String picture) {
        TicTacToe t = new TicTacToe();
        String xs = "", os = "";
        for (int i = 0; i < 9; i++) {
            if (picture.charAt(i) == 'X') xs += i;
            if (picture.charAt(i) == 'O') os += i;
        }
        // X and O moves alternate in picture order, so a picture needs as many X as O or one more;
        // any O beyond the X count is never played.
        for (int k = 0; k < xs.length(); k++) {
            move(t, xs.charAt(k) - '0');
            if (k < os.length()) move(t, os.charAt(k) - '0');
        }
        return t;
    }

    /**
     * The cell index is split into row and column, so cell 5 is row 1, column 2; a refused move
     * fails the test.
     */
    static void move(TicTacToe t, int i) { assertTrue(t.makeMove(i / 3, i % 3)); }

    @Test
    public void linesWinForBothSymbols() {
        assertTrue(board("XXXOO....").hasWinner());  // row, X
        assertTrue(board("XO.XO..OX").hasWinner());  // column, O
        assertTrue(board("XO.OX...X").hasWinner());  // diagonal, X
        assertTrue(board("XXO.OXO..").hasWinner());  // other diagonal, O
        assertFalse(board("XO.XO....").hasWinner());
    }

    @Test
    public void drawOnlyOnAFullBoardWithoutALine() {
        // XOXXOOOXX is full with no line, so it is a draw; XXXOOXOXO is full, but X holds the top
        // row.
        assertTrue(board("XOXXOOOXX").isDraw());
        assertFalse(board("XXXOOXOXO").isDraw());
        assertFalse(board("XO.XO....").isDraw());
    }

    @Test
    public void takenCellIsRefused() {
        // A second move on the taken cell 0 is refused, and O, still to move, then lands on the
        // centre.
        TicTacToe t = board("X........");
        assertFalse(t.makeMove(0, 0));
        assertEquals("X", t.getCell(0, 0));
        move(t, 4);
        assertEquals("O", t.getCell(1, 1));
    }

    @Test
    public void normalWinsBeforeBlocking() {
        // With X on 0, 1 and 6 and O on 3 and 4, O could block at cell 2 or win at cell 5, and
        // must win.
        TicTacToe t = board("XX.OO.X..");
        t.setDifficulty(1);
        t.computerMove();
        assertEquals("O", t.getCell(1, 2));
        // With no winning cell of its own, O blocks X's top row at cell 2.
        t = board("XX..O....");
        t.setDifficulty(1);
        t.computerMove();
        assertEquals("O", t.getCell(0, 2));
    }

    @Test
    public void godModeOpensInACornerAndAnswersACornerWithTheCentre() {
        TicTacToe t = new TicTacToe();
        t.setDifficulty(2);
        t.computerMove();
        // Of the four corners, exactly one must hold X and the others must be blank.
        assertEquals("X", (t.getCell(0, 0) + t.getCell(0, 2) + t.getCell(2, 0) + t.getCell(2, 2)).trim());
        t = board("X........");
        t.setDifficulty(2);
        t.computerMove();
        assertEquals("O", t.getCell(1, 1));
    }
}
