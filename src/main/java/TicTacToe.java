/*
 * Keeps a 3x3 tic-tac-toe board of "X", "O" and blank strings, and plays a computer side at
 * several difficulty levels. makeMove places the symbol held in thisPlayer and then hands the turn
 * to the other symbol, so human and computer moves share one alternating state. computerMove picks
 * a cell according to difficulty, then calls makeMove itself. The choice is either random,
 * win-or-block through findWinningMove, or, at level 2, win-or-block followed by lookup tables
 * keyed on a string image of the board and the mark count. findWinningMove tries moves on copies
 * so the live board is untouched, and hasWinner and isDraw report the outcome.
 */
import java.util.Random;

public final class TicTacToe
{
  /**
   * True while X is due to move; reset sets it, each successful makeMove flips it, and copy
   * carries it over.
   */
  private boolean isX;
  /**
   * Symbol the next makeMove writes: "X", "O", or a blank when setPlayer is given any other
   * string.
   */
  private String thisPlayer;
  /**
   * Indexed [row][col]; cells hold only "X", "O" or " ", because setCell refuses other strings, so
   * comparing with " " finds empty cells.
   */
  private String [][] board;
  /**
   * 0 plays at random, 1 wins or blocks, 2 adds the opening tables; any larger value plays like 0.
   */
  private int difficulty;
  /**
   * Rebuilt from scratch on every level-2 computer move, so no earlier board leaks into the table
   * lookups.
   */
  private String boardPattern;
  /**
   * Seeded from the clock, so computer choices differ from run to run.
   */
  private Random random = new Random(System.currentTimeMillis());

  /**
   * The array must exist before reset, since reset fills every cell through setCell.
   */
  public TicTacToe()
  {
    board = new String [3][3];
    setDifficulty(0);
    reset();
  }
  
  public final void setXTurn(boolean isX)
  {
    this.isX = isX;
  }
  
  /**
   * Out-of-range coordinates throw IndexOutOfBoundsException, which makeMove relies on to reject
   * bad input.
   */
  public final String getCell(int row, int col)
  {
    if (row < 0 || row > 2 || col < 0 || col > 2)
        throw new IndexOutOfBoundsException();
    return board[row][col];
  }
  
  /**
   * Unlike getCell, bad coordinates or symbols are ignored silently and leave the board unchanged.
   */
  private void setCell(int row, int col, String player)
  {
    if (row < 0 || row > 2 || col < 0 || col > 2)
    {
    	return;
    }
    if ( player.equals("X") || player.equals("O") || player.equals(" ") )
      board[row][col] = player;
  }
  
  /**
   * Any string other than the three cell values is stored as a blank.
   */
  private void setPlayer(String player)
  {
    if ( !player.equals("X") && !player.equals("O") && !player.equals(" ") )
    	this.thisPlayer = " ";
    else this.thisPlayer = player;
  }
  
  /**
   * Negative levels are clamped to 0; values above 2 are kept as given.
   */
  public final void setDifficulty(int difficulty)
  {
    if (difficulty < 0)
      difficulty = 0;
    this.difficulty = difficulty;
  }
  
  /**
   * new TicTacToe() runs reset first, and only then are turn, player, level and cells overwritten,
   * so the copy matches this game in a new array of its own.
   */
  private TicTacToe copy()
  {
    TicTacToe ttt = new TicTacToe();
    ttt.isX = this.isX;
    ttt.setPlayer(this.thisPlayer);
    ttt.setDifficulty(this.difficulty);
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < 3; j++)
        ttt.setCell(i, j, this.getCell(i, j));
    return ttt;
  }
  
  /**
   * X always starts, and all nine cells become blank.
   */
  public final void reset()
  {
    this.isX = true;
    this.setPlayer("X");
    for (int i = 0; i < 3; i++)
      for (int j = 0; j < 3; j++)
        this.setCell(i, j, " ");
  }
  
  /**
   * An occupied cell returns false and leaves the turn unchanged; only a blank cell is written,
   * followed by the switch to the other symbol.
   */
  public final boolean makeMove(int row, int col)
  {
    if ( !this.getCell(row, col).equals(" ") )
    {
      return false;
    }
    this.setCell(row, col, this.thisPlayer);
    this.switchPlayer();
    this.toggleTurn();
    return true;
  }
  
  private void toggleTurn()
  {
    isX = !isX;
  }
  
  /**
   * Anything other than "X", including a blank, becomes "X".
   */
  public final void switchPlayer()
  {
    if ( this.thisPlayer.equals("X") )
      this.setPlayer("O");
    else this.setPlayer("X");
  }  
  
  /**
   * Each line is checked for both symbols, so a line full of blanks never counts as a win.
   */
  public final boolean hasWinner()
  {
    final String [] SYMBOLS = new String [] {"X", "O"};
    for (int p = 0; p < 2; p++)
    {
      for (int i = 0; i < 3; i++)
	    if (this.getCell(i, 0).equals(SYMBOLS[p]) &&
            this.getCell(i, 1).equals(SYMBOLS[p]) &&
            this.getCell(i, 2).equals(SYMBOLS[p]))
          return true;
      for (int i = 0; i < 3; i++)
	    if (this.getCell(0, i).equals(SYMBOLS[p]) &&
            this.getCell(1, i).equals(SYMBOLS[p]) &&
            this.getCell(2, i).equals(SYMBOLS[p]))
          return true;
      if (this.getCell(0, 0).equals(SYMBOLS[p]) &&
          this.getCell(1, 1).equals(SYMBOLS[p]) &&
          this.getCell(2, 2).equals(SYMBOLS[p]))
        return true;
	  if (this.getCell(0, 2).equals(SYMBOLS[p]) &&
          this.getCell(1, 1).equals(SYMBOLS[p]) &&
          this.getCell(2, 0).equals(SYMBOLS[p]))
        return true;
    }
    return false;
  }
  
  /**
   * A full board whose last move completed a line counts as a win, not a draw.
   */
  public final boolean isDraw()
  {
    for (int r = 0; r < 3; r++)
      for (int c = 0; c < 3; c++)
        if ( this.getCell(r, c).equals(" ") )
          return false;
    if (hasWinner())
      return false;
    return true;
  }
  
  /**
   * Expects at least one blank cell: the random pickers keep drawing until they find one.
   */
  public final void computerMove()
  {
    int [] move;
    switch (this.difficulty)
    {
      // Level 0 takes any blank cell.
      case 0:
      	move = randomEmptyCell();
      break;
      
      // Level 1 completes its own line or blocks the opponent's, otherwise plays at random.
      case 1:
      move = findWinningMove();
      if (move == null)
      	move = randomEmptyCell();
      	break;
      
      case 2:
      
      // Board as a 9-char string: '.' empty, 'C' the side to move, 'H' the opponent
      boardPattern = "";
      for (int r = 0; r < 3; r++)
      {
        for (int c = 0; c < 3; c++)
        {
          String s;
          if ( (s = this.getCell(r, c)).equals(" ") )
            this.boardPattern += ".";
          else if ( s.equals(this.thisPlayer) )
            this.boardPattern += "C";
          else this.boardPattern += "H";
        }
      }
    
      // The tables below are consulted only when findWinningMove finds neither a win nor a block,
      // so move is still null when they start.
      if ( (move = this.findWinningMove()) == null)
      {
        // Cases 2 to 4 fall through to the next table while move stays null; counts of 5, 7 or 8
        // go to default.
        switch ( this.countMoves() )
        { 
          // Empty board: any corner.
          case 0:
          move = this.randomCorner();
          break;
    
          // One mark down: take the centre, or a corner if the opponent already holds the centre.
          case 1:
          if ( !this.getCell(1, 1).equals(" ") )
            move = this.randomCorner();
          else move = new int [] {1,1};
          break;
      
          // Pattern index i is row i/3, column i%3; e.g. "CH......." has C on (0,0) and H on
          // (0,1), and the answer is (2,0).
          case 2:
          if (this.boardPattern.equals("CH.......") ||
              this.boardPattern.equals("C.H......"))
            move = new int [] {2, 0};
          else if (this.boardPattern.equals("C..H.....") ||
              this.boardPattern.equals("C....H...") ||
              this.boardPattern.equals("C.....H..") )
            move = new int [] {0, 2};
          else if (this.boardPattern.equals("C......H.") )
            move = new int [] {2, 0};
          else if (this.boardPattern.equals("C.......H") )
            move = this.randomEmptyCorner();
          else if (this.boardPattern.equals("H.C......") ||
              this.boardPattern.equals(".HC......") )
            move = new int [] {2, 2};
          else if (this.boardPattern.equals("..CH.....") ||
              this.boardPattern.equals("..C..H...") )
            move = new int [] {0, 0};
          else if (this.boardPattern.equals("..C...H..") )
            move = this.randomEmptyCorner();
          else if (this.boardPattern.equals("..C....H.") )
            move = new int [] {2, 2};
          else if (this.boardPattern.equals("..C.....H") )
            move = new int [] {0, 0};
          else if (this.boardPattern.equals("H.....C..") )
            move = new int [] {2, 2};
          else if (this.boardPattern.equals(".H....C..") )
            move = new int [] {0, 0};
          else if (this.boardPattern.equals("..H...C..") )
            move = this.randomEmptyCorner();
          else if (this.boardPattern.equals("...H..C..") ||
              this.boardPattern.equals(".....HC..") )
            move = new int [] {2, 2};
          else if (this.boardPattern.equals("......CH.") ||
              this.boardPattern.equals("......C.H") )
            move = new int [] {0, 0};
          else if (this.boardPattern.equals("H.......C") )
            move = this.randomEmptyCorner();
          else if (this.boardPattern.equals(".H......C") )
            move = new int [] {0, 2};
          else if (this.boardPattern.equals("..H.....C") ||
              this.boardPattern.equals("...H....C") ||
              this.boardPattern.equals(".....H..C") )
            move = new int [] {2, 0};
          else if (this.boardPattern.equals("......H.C") ||
              this.boardPattern.equals(".......HC") )
            move = new int [] {0, 2};
          else if (this.boardPattern.equals("C...H....") )
            move = new int [][] {{1, 2},{2, 1},{2, 2}}[ Math.abs(random.nextInt()) % (3) ];
          else if (this.boardPattern.equals("..C.H....") )
            move = new int [][] {{1, 0},{2, 0},{2, 1}}[ Math.abs(random.nextInt()) % (3) ];
          else if (this.boardPattern.equals("....H.C..") )
            move = new int [][] {{0, 1},{0, 2},{1, 2}}[ Math.abs(random.nextInt()) % (3) ];
          else if (this.boardPattern.equals("....H...C") )
            move = new int [][] {{0, 0},{0, 1},{1, 0}}[ Math.abs(random.nextInt()) % (3) ];
          // no known pattern: fall through to the following tables
          if (move != null)
            break;
    
          // Reached directly with three marks, or by fall-through with move still null; a two-mark
          // board cannot equal these three-mark patterns, so it passes on to the later tables.
          case 3:
          if (this.boardPattern.equals("C...H...H") ||
              this.boardPattern.equals("H...H...C") )
            move = new int [][] {{0, 2},{2, 0}}[ Math.abs(random.nextInt()) % (2) ];
          else if (this.boardPattern.equals("..C.H.H..") ||
              this.boardPattern.equals("..H.H.C..") )
            move = new int [][] {{0, 0},{2, 2}}[ Math.abs(random.nextInt()) % (2) ];
          else if (this.boardPattern.equals("H...C...H") ||
              this.boardPattern.equals("..H.C.H..") )
            move = new int [][] {{0, 1},{1, 0},{1, 2},{2, 1}}[ Math.abs(random.nextInt()) % (4) ];
          else if (this.boardPattern.equals(".H..CH...") )
            move = new int [] {0, 2};
          else if (this.boardPattern.equals("....CH.H.") )
            move = new int [] {2, 2};
          else if (this.boardPattern.equals(".H.HC....") )
            move = new int [] {0, 0};
          else if (this.boardPattern.equals("...HC..H.") )
            move = new int [] {2, 0};
          else if (this.boardPattern.equals("...HCH...") ||
              this.boardPattern.equals(".H..C..H.") )
            move = this.randomCorner();
          else if (this.boardPattern.equals("H...C..H.") )
            move = new int [] {2, 0};
          else if (this.boardPattern.equals("..H.C..H.") )
            move = new int [] {2, 2};
          else if (this.boardPattern.equals(".H..C.H..") )
            move = new int [] {0, 0};
          else if (this.boardPattern.equals(".H..C...H") )
            move = new int [] {0, 2};
          else if (this.boardPattern.equals("H...CH...") )
            move = new int [] {0, 2};
          else if (this.boardPattern.equals("....CHH..") )
            move = new int [] {2, 2};
          else if (this.boardPattern.equals("..HHC....") )
            move = new int [] {0, 0};
          else if (this.boardPattern.equals("...HC...H") )
            move = new int [] {2, 0};
          // Unmatched three-mark boards carry on to the four-mark table and then case 6.
          if (move != null)
            break;
    
          // E.g. "CHC..H..." has C on (0,0) and (0,2) and H on (0,1) and (1,2), and the answer is
          // (2,0).
          case 4:
          if (this.boardPattern.equals("CHCH.....") )
            move = new int [] {2, 2};
          else if (this.boardPattern.equals("CHC..H...") )
            move = new int [] {2, 0};
          else if (this.boardPattern.equals("CHC...H..") )
            move = new int [] {2, 2};
          else if (this.boardPattern.equals("CHC.....H") )
            move = new int [] {2, 0};
          else if (this.boardPattern.equals("H.....CHC") )
            move = new int [] {0, 2};
          else if (this.boardPattern.equals("..H...CHC") )
            move = new int [] {0, 0};
          else if (this.boardPattern.equals("...H..CHC") )
            move = new int [] {0, 2};
          else if (this.boardPattern.equals(".....HCHC") )
            move = new int [] {0, 0};
          else if (this.boardPattern.equals("CH.H..C..") )
            move = new int [] {2, 2};
          else if (this.boardPattern.equals("C.HH..C..") )
            move = new int [] {2, 2};
          else if (this.boardPattern.equals("C..H..CH.") )
            move = new int [] {0, 2};
          else if (this.boardPattern.equals("C..H..C.H") )
            move = new int [] {0, 2};
          else if (this.boardPattern.equals("H.C..H..C") )
            move = new int [] {2, 0};
          else if (this.boardPattern.equals(".HC..H..C") )
            move = new int [] {2, 0};
          else if (this.boardPattern.equals("..C..HH.C") )
            move = new int [] {0, 0};
          else if (this.boardPattern.equals("..C..H.HC") )
            move = new int [] {0, 0};
          else if (this.boardPattern.equals("CH..H..C.") )
            move = new int [] {2, 0};
          else if (this.boardPattern.equals(".HC.H..C.") )
            move = new int [] {2, 2};
          else if (this.boardPattern.equals(".C..H.CH.") )
            move = new int [] {0, 0};
          else if (this.boardPattern.equals(".C..H..HC") )
            move = new int [] {0, 2};
          // Unmatched boards skip to case 6, since there is no case 5 label between.
          if (move != null)
            break;
    
          // Six marks; any board not listed here, including unmatched ones falling through from
          // counts 2 to 4, ends with a random blank cell.
          case 6:
          if (this.boardPattern.equals("CH.HHC.C.") )
            move = new int [] {2, 2};
          else if (this.boardPattern.equals(".HCCHH.C.") )
            move = new int [] {2, 0};
          else if (this.boardPattern.equals(".C.CHH.HC") )
            move = new int [] {0, 0};
          else if (this.boardPattern.equals(".C.HHCCH.") )
            move = new int [] {0, 2};
          else move = this.randomEmptyCell();
          break;
    
          // Counts with no table at all play at random.
          default:
          move = this.randomEmptyCell();
          break;
        }
      }
      break;
      
      // Levels above 2 play like level 0.
      default:
      move = randomEmptyCell();
      break;
    }
    // Playing through makeMove places the computer's symbol and hands the turn back to the other
    // side.
    this.makeMove(move[0], move[1]);
  }
  
  /**
   * Row and column are drawn independently and retried until the cell is blank, so the loop only
   * ends if some cell is blank.
   */
  private int[] randomEmptyCell()
  {
    int row, col;
    do
    {
      row = Math.abs(random.nextInt()) % 3;
      col = Math.abs(random.nextInt()) % 3;
    } while ( !this.getCell(row, col).equals(" ") );
    return new int [] {row, col};
  }
  
  /**
   * Assumes no line is already complete; otherwise hasWinner on the copy would report true for the
   * first blank cell tried.
   */
  private int[] findWinningMove()
  {
    // First pass: the side to move tries each blank cell on a copy, e.g. X on (0,0) and (0,1) with
    // X to move returns (0,2); wins are found before blocks.
    for (int r = 0; r < 3; r++)
      for (int c = 0; c < 3; c++)
        if ( this.getCell(r, c).equals(" ") )
        {
          TicTacToe t = this.copy();
          t.makeMove(r, c);
          if ( t.hasWinner() )
            return new int [] {r, c};
        }
    // Second pass: the same cells are tried for the opponent; a cell that would complete its line
    // is returned so the caller blocks it.
    for (int r = 0; r < 3; r++)
      for (int c = 0; c < 3; c++)
        if ( this.getCell(r, c).equals(" ") )
        {
          TicTacToe t = this.copy();
          // Flipping both turn state and symbol makes the copy place the opponent's mark.
          t.toggleTurn();
          t.switchPlayer();
          t.makeMove(r, c);
          if ( t.hasWinner() )
            return new int [] {r, c};
        }
    return null;
  }
  
  /**
   * Picks one of the four corners from nextInt modulo 4, occupied or not.
   */
  private int[] randomCorner()
  {
    int [] corner = new int [2];
    switch (Math.abs(random.nextInt()) % (4) )
    {
      case 0:
        corner [0] = 0;
        corner [1] = 0;
        break;
      case 1:
        corner [0] = 0;
        corner [1] = 2;
        break;
      case 2:
        corner [0] = 2;
        corner [1] = 0;
        break;
      case 3:
        corner [0] = 2;
        corner [1] = 2;
        break;
    }
    return corner;
  }
  
  /**
   * The blank-corner check comes first so that the retry loop can end; with all corners taken it
   * returns null.
   */
  private int[] randomEmptyCorner()
  {
    if ( this.getCell(0, 0).equals(" ") ||
         this.getCell(0, 2).equals(" ") ||
         this.getCell(2, 0).equals(" ") ||
         this.getCell(2, 2).equals(" ") )
    {
      int [] corner;
      do
        corner = this.randomCorner();
      while ( !this.getCell(corner [0], corner [1]).equals(" ") );
      return corner;
    }
    else
    {
      return null;
    }
  }
  
  /**
   * Number of non-blank cells, 0 to 9, used by computerMove to choose a table.
   */
  private int countMoves()
  {
    int count = 0;
    for (int r = 0; r < 3; r++)
      for (int c = 0; c < 3; c++)
        if ( !this.getCell(r, c).equals(" ") )
          count ++;
    return count;
  }
  
}
