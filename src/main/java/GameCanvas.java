import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Game canvas. Show the game board and draws markers on the screen.
final class GameCanvas extends Canvas implements Runnable {

    private MobileTTT game;
    private int screenWidth; // Screen width.
    private int screenHeight; // Screen height.

    private int boardWidth; 	// board width
    private int boardHeight; 	// board height

    private int boardX; 		// x position
    private int boardY; 		// y positon

    private Font font;
    private boolean visible = false;

    private Thread thread;

    public GameCanvas(MobileTTT game) {
        this.game = game;
        this.setFullScreenMode(true);
        font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        // The layout assumes a fixed 240x320 screen rather than the canvas's real size, and
        // pointerPressed tests its hit areas against these same two values.
        screenWidth = 240;
        screenHeight = 320;
    }

    // Paint the game board. Looks for cursor positon and lays out X's and O's using a square board.
    public final void paint(Graphics screengfx) {
        //Game board
        //Drawn using rounded rectangles.

        boardWidth = screenWidth;
        boardHeight = screenHeight;

        boardY = 0;
        boardX = 0;

        //Draw background first
        int oldColor = screengfx.getColor();
        // The whole screen is filled red first, then the previous colour is restored so later
        // drawing starts from it.
        screengfx.setColor(255, 0, 0);
        screengfx.fillRect(0, 0, screenWidth, screenHeight);
        screengfx.setColor(oldColor);

        // The level image is centred horizontally and placed just below the top bar.
        screengfx.drawImage(game.menu.levelImage, (screenWidth - game.menu.levelImage.getWidth()) / 2, game.menu.barImage.getHeight(), 0);
        screengfx.drawImage(game.menu.hideImage, 0, game.menu.barImage.getHeight(), 0);

        // Fit the largest square: on 240x320 the width is smaller, so boardX = 0, boardY = (320 -
        // 240) / 2 = 40 and boardHeight becomes 240.
        if (boardWidth <= boardHeight) {
            boardX = 0;
            boardY = (boardHeight - boardWidth) / 2;
            boardHeight = boardWidth;
        } else {
            boardY = 0;
            boardX = (boardWidth - boardHeight) / 2;
            boardWidth = boardHeight;
        }

        // Inset 2 px on every side for the border, e.g. 240 -> 236 with the origin at (2, 42).
        boardWidth -= 4;
        boardHeight -= 4;
        boardX += 2;
        boardY += 2;

        //border
        screengfx.setColor(216, 251, 215);
        screengfx.fillRoundRect(boardX, boardY, boardWidth, boardHeight, 5, 5);

        // board background
        boardWidth -= 6;
        boardHeight -= 6;
        boardX += 3;
        boardY += 3;

        TicTacToe board;

        board = game.board;

        // r is the row and matches cursor[0]; c is the column and matches cursor[1].
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                // background
                if ((game.cursor[0] == r) && (game.cursor[1] == c)) {
                    screengfx.setColor(183, 137, 104);
                } else {
                    screengfx.setColor(0, 0, 0);
                }

                // Each cell is a third of the inner board with a 1 px gap on each side. With 230 /
                // 3 = 76, column c starts at 6 + c * 76 and is 74 px wide. pointerPressed repeats
                // this arithmetic.
                screengfx.fillRoundRect(boardX + 1 + c * (boardWidth / 3), boardY + 1 + r * (boardHeight / 3), (boardWidth / 3) - 2, (boardHeight / 3) - 2, 3, 3);

                //Draw X
                if (board.getCell(r, c).equals("X")) {
                    screengfx.setColor(250, 171, 201);
                    // The X image is offset 8 px right and 4 px down from the cell's corner.
                    screengfx.drawImage(game.menu.xImage, boardX + 8 + c * (boardWidth / 3), boardY + 4 + r * (boardHeight / 3), 0);
                }

                //Draw O
                if (board.getCell(r, c).equals("O")) {
                    screengfx.setColor(160, 225, 250);
                    if ((game.cursor[0] == r) && (game.cursor[1] == c)) {
                        screengfx.setColor(183, 137, 104);
                    } else {
                        screengfx.setColor(0, 0, 0);
                    }
                    // The O image is offset 8 px right and 8 px down from the cell's corner.
                    screengfx.drawImage(game.menu.oImage, boardX + 8 + c * (boardWidth / 3), boardY + 8 + r * (boardHeight / 3), 0);
                }
            }
        }

        // 1 is won, 0 is draw and 2 is lost. Any other value means play goes on, so the looping
        // tune is requested on every repaint. playSound leaves it alone if it is already playing.
        if (game.result == 1) {
            screengfx.drawImage(game.menu.levelImage, 0, game.menu.barImage.getHeight(), 0);
            screengfx.drawImage(game.menu.winnerImage, (screenWidth - game.menu.winnerImage.getWidth()) / 2, screenHeight - game.menu.winnerImage.getHeight() - 10, 0);
        } else if (game.result == 0) {
            screengfx.drawImage(game.menu.levelImage, 0, game.menu.barImage.getHeight(), 0);
            screengfx.drawImage(game.menu.drawImage,0, game.menu.barImage.getHeight() ,0);
        } else if(game.result == 2){
            screengfx.drawImage(game.menu.levelImage, 0, game.menu.barImage.getHeight(), 0);
            screengfx.drawImage(game.menu.loseImage,0, game.menu.barImage.getHeight() ,0);	        	
        }else{
        	try{
                game.playSound(2);//bg.mid
            }catch(Exception e){

            }
        }
        // The refresh button sits bottom-left and the back button bottom-right. pointerPressed
        // maps taps there to keys -6 and -7.
        screengfx.drawImage(game.menu.refreshImage, 1, screenHeight - game.menu.refreshImage.getHeight(), 0);
        screengfx.drawImage(game.menu.backImage, screenWidth - game.menu.backImage.getWidth() - 1, screenHeight - game.menu.backImage.getHeight(), 0);
        // The bar is drawn last so it covers the top strip, and the counters are then written over
        // it.
        screengfx.drawImage(game.menu.barImage, 0, 0, 0);

        screengfx.setColor(50, 0, 0);
        screengfx.setFont(font);

        // Wins are left-aligned, draws centred and losses right-aligned, each with a 4 px margin.
        screengfx.drawString("Win x " + game.wins, 4, 2, 0);
        String draw = "Draw x " + game.draws;
        screengfx.drawString(draw, (screenWidth - screengfx.getFont().stringWidth(draw)) / 2, 2, 0);
        String lose = "Lose x " + game.losses;
        screengfx.drawString(lose, screenWidth - screengfx.getFont().stringWidth(lose) - 4, 2, 0);
    }

    // Run the program. 
    public final void run() {
        // The loop runs only while the thread field still refers to this thread. While visible it
        // wakes at least every 300 ms; while hidden it blocks until showNotify notifies it.
        Thread currentThread = Thread.currentThread();	//Assign current thread
        while (thread == currentThread) {				//while the game thread is running (true), run events to repaint
            if (visible) {
                waitOrNotify(300);
                continue;
            }
            waitOrNotify(0);
        }
    }

    // Manage thread wait and notify.
    // 0 waits until notified, -1 notifies, any other value waits that many milliseconds.

    private void waitOrNotify(int mode){
            // Any exception, including an interrupted wait, is swallowed.
            try{
                    synchronized(this){
                            if(mode==0){wait();}
                            else if(mode==-1){notify();}
                            else{wait(mode);}
                    }
            }catch(Exception e){
            }
    }

    // on Canvas show.
    // If thread hasn't started, start thread and notify of start.
    public final void showNotify() {
        // This is set before the notify, so a woken run loop sees the canvas as visible.
        visible = true;

        // The thread is created only on the first show; later shows just wake it.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }

        waitOrNotify(-1);
    }

    // Call important routines when canvas is hidden, leaving the screen.
    public final void hideNotify() {
        visible = false;
        game.stopSounds();
    }


    // React to key presses.
    // If key pressed starts a new game, call start function.
    // If key pressed brings back to Menu
    // Ignore board input while the game is not ready.
    protected final void keyPressed(int keyCode) {
        // These two keys work even while the game is not ready. pointerPressed reuses these codes
        // for the on-screen buttons.
        if (keyCode == -6) {
            game.startNewGame();
        } else if (keyCode == -7) {
            // back to menu
            game.menu.state = 2;
            game.menu.menuIndex = 0;
            game.menu.difficultyIndex = 0;
            game.display.setCurrent(game.menu);	        
        }

        // ready is false while the computer moves and after a game ends.
        if (!game.ready) {
            return;
        }


        // Each direction clamps the cursor to 0..2, so it stops at the edge instead of wrapping.
        if (getGameAction(keyCode) == UP) {
            game.cursor[0]--;
            if (game.cursor[0] < 0) {
                game.cursor[0] = 0;
            }
        }
        if (getGameAction(keyCode) == DOWN) {
            game.cursor[0]++;
            if (game.cursor[0] > 2) {
                game.cursor[0] = 2;
            }
        }
        if (getGameAction(keyCode) == LEFT) {
            game.cursor[1]--;
            if (game.cursor[1] < 0) {
                game.cursor[1] = 0;
            }
        }
        if (getGameAction(keyCode) == RIGHT) {
            game.cursor[1]++;
            if (game.cursor[1] > 2) {
                game.cursor[1] = 2;
            }
        }
        if (getGameAction(keyCode) == FIRE) {
            game.placeSymbol();
        }
        // This repaints on every key press, even when nothing changed.
        this.repaint();
    }

    // Detect pointer events and place on board
    protected final void pointerPressed(int x, int y){	
        // The refresh area spans refreshImage's width from the left edge and reaches 5 px above
        // its top.
        if(x >= 0 &&  x <= game.menu.refreshImage.getWidth() && y >= screenHeight-game.menu.refreshImage.getHeight()-5){
            keyPressed(-6);
        }else if(x >= screenWidth-game.menu.refreshImage.getWidth() && y >= screenHeight-game.menu.refreshImage.getHeight()-5){
            keyPressed(-7);
        }

        // Ignore board taps while the game is not ready.
        if (!game.ready) {
            return;
        }

        // This uses the board geometry from the last paint; before the first paint all of it is
        // zero. The cursor column is updated whenever x falls in a column, even if y misses every
        // row.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                //draw box

                if (x >= (boardX + 1 + c * (boardWidth / 3)) && x <= (boardX + 1 + c * (boardWidth / 3)) + (boardWidth / 3) - 2) {
                    game.cursor[1] = c;

                    if (y >= (boardY + 1 + r * (boardHeight / 3)) && y <= (boardY + 1 + r * (boardHeight / 3) + (boardHeight / 3) - 2)) {
                        game.cursor[0] = r;
                        game.placeSymbol();
                        this.repaint();
                        break;
                    }
                }
            }
        }
    }

}
