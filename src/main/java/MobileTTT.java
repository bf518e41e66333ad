import java.io.DataInputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

// Main midlet class.
public class MobileTTT extends MIDlet {

    /**
     * This one instance is shared with GameCanvas, which reads cells from it when painting.
     */
    protected TicTacToe board; 		// game board instance. 
									// Also used by the canvas.
    Display display; 				// Display instance.
    private GameCanvas canvas; 		// Game Canvas, Displays the board.

    MenuCanvas menu; 				// Menu Canvas. 
    private Form optionsForm; 
    private Form statsForm; 
    private Form instructionsForm; 

    private TextField nameField; 		// LCDUI formitems
    private StringItem totalPlayedItem; // Show number of games played.
    private StringItem wonItem; 		// Show number of games won.
    private StringItem lostItem; 		// Show number of games lost.
    private StringItem drawnItem; 		// Show number of games drawn.
    private StringItem rulesItem; 		// Show game instructions.

    private ChoiceGroup aiChoice; 		// Used to choose Computer AI.
    private ChoiceGroup symbolChoice; 	// Symbol choice.
    private ChoiceGroup orderChoice; 	// Game order.

    /**
     * While this is false, GameCanvas ignores board moves and taps.
     */
    protected boolean ready = false; 	// Ready state. Keeps track of game state. If we prevent user from making moves if game is finished.
    protected int cursor[] = {0, 0}; 			// Position in game board at the moment. 

    int wins = 0; 		// Number of wins.
    int losses = 0; 	// Number of losses.
    int draws = 0; 		// Number of draws.

    int difficulty = 0; 	// Difficulty level passed to the board.

    private boolean playerFirst = true; 	// True if player goes first.
    private boolean playerIsX = true; 		// True if player is using X.

    /**
     * paint reads this value to choose the end-of-game images.
     */
    int result = -1; 	// Game result. 
				// -1 - game in progress, 0 - draw,  1 - won, 2 - lost.

    private String soundFiles[] = {"front.mid","bg.mid","level_complete.mid","life_loose.mid","win.mid"}; 	// Sound MIDI files for each event.
    								// 1- Home screen
    								// 2- Loop sound
    								// 3- Level compete
    								// 4- Level lose
    								// 5- Win
    								
    								
    								
    private Player soundPlayers[] = new Player[soundFiles.length]; 	// players for sounds.

    // Empty startApp method.
    public void startApp() {
    }

    // Show game canvas.
    final void showGame() {

        // The canvas is shown before the game is reset, so the reset's repaints target it.
        display.setCurrent(canvas);
        startNewGame();
    }

    // Empty destroyApp method.
    public void destroyApp(boolean unconditional) {
    }

    // Empty pauseApp method.
    public void pauseApp() {
    }

    // Reset the board, set the player that starts first and get a Computer AI for the game.
    final void startNewGame() {
        // Input is blocked until the board is reset and any opening computer move is done.
        ready = false;
        result = -1;
        board.reset();
        canvas.repaint();

        // The old image is released before collection, so it can be reclaimed before the next one
        // loads.
        menu.levelImage = null;
        System.gc();
		
        try{
            // load the next level background image, or a random one once all were shown
            if (menu.levelsShown < menu.levelImages.length) {
                menu.levelImage = Image.createImage("/level" + (menu.levelsShown+1) + ".jpg");
                menu.levelsShown++;
            } else {
                menu.levelImage = Image.createImage("/level" + menu.random.nextBounded(1, menu.levelImages.length-1) + ".jpg");
            }
        }catch(Exception e){
            System.out.println("Hello error here");
            e.printStackTrace();
        }

      
        
        // Game order and player symbol as chosen in the options form.
        playerFirst = orderChoice.getSelectedIndex() == 0;
        playerIsX = symbolChoice.getSelectedIndex() == 0;

        // Set the difficultiy level in board - this provides the AI for the game.
        board.setDifficulty(difficulty);
        // switchPlayer is called when the player starts with O, or when the computer starts and
        // the player has X.
        board.setXTurn(playerFirst);
        if (playerFirst) {
            if (!playerIsX) {
                board.switchPlayer();
            }
        } else {
            if (playerIsX) {
                board.switchPlayer();
            }
        }

        // The cursor always restarts at the top-left cell.
        cursor[0] = 0;
        cursor[1] = 0;

        // When the computer opens, it moves before input is enabled.
        if (!playerFirst) {
            computerTurn();
            canvas.repaint();
        }

        ready = true;
    }

    // End game execution. End result is either won, lost or draw.
    // Input is game result.
    // 0 - draw, 1 - won , 2 - lost
    private void endGame(int result) {
        System.out.println("endGame calling()");
        // The result is stored before the sounds play so the next paint shows the outcome.
        // stopSounds ends the looping tune first.
        this.result = result;
        switch (result) {
            case 0:
                draws++;
                stopSounds();
                playSound(5);//win.mid
                return;
            case 1:
                wins++;
                stopSounds();
                playSound(3);//level_complete.mid
                return;
            case 2:
                losses++;
                stopSounds();
                playSound(4);//life_loose.mid
                break;
        }
        
    }

    // Player turn - place marker/symbol on board and perform necessary checks.
    // Has player won the game, is the game a draw.
    // Trigger computer turn if game has not ended after player's turn.
    // Recall that cursor position on board has already been set. 
    protected final void placeSymbol() {
        // Nothing happens when makeMove returns false. Otherwise input is locked, and
        // serviceRepaints shows the player's move before the computer answers.
        if (board.makeMove(cursor[0], cursor[1])) {
            ready = false;
            canvas.repaint();
            canvas.serviceRepaints();

            if (board.hasWinner()) {
                endGame(1);
                return;
            }

            if (board.isDraw()) {
                endGame(0);
                return;
            }

            computerTurn();
        }
    }

    // Perform computer turn - call computer AI for next move. 
    // Perform necessary checks on game end events. Not much to be done here.
    private void computerTurn() {
        // ready becomes true again only if the game continues.
        board.computerMove();
        canvas.repaint();
        canvas.serviceRepaints();

        if (board.hasWinner()) {
            endGame(2);
            return;
        }

        if (board.isDraw()) {
            endGame(0);
            return;
        }

        ready = true;
    }

    //Helper function for playing tunes.
    // n is the 1-based index into soundFiles.
    // Stops the other tunes and restarts the requested one unless it is already playing.
    // Tune 2 loops endlessly.

    public void playSound(int n) {
        // Any failure here, including n outside 1..5 or a player left null by loading, is printed
        // and ignored.
        try {
            // only interested in playing if sound is enable in
        	// options.
            if (menu.soundEnabled) {
                // stop any current sound plays.
                for (int i = 0; i < soundPlayers.length; i++) {
                    // Every player except the requested one is released and stopped.
                    if (n -1 != i) {
                        if (soundPlayers[i] != null) {	
                            soundPlayers[i].deallocate();
                            soundPlayers[i].stop();
                        }
                    }
                }

                // The requested player is rebuilt from its resource unless it is already started.
                // Tune 2 gets a loop count of -1, which repeats it indefinitely.
                if (soundPlayers[n - 1].getState() != Player.STARTED) {
                    soundPlayers[n - 1].close();
                    soundPlayers[n - 1] = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/" + soundFiles[n - 1])), "audio/midi");
                    if(n == 2){
                        soundPlayers[n - 1].setLoopCount(-1);
                    }
                    soundPlayers[n - 1].start();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Stop any sounds at in play.
    // Used in when we change screen.
    final void stopSounds() {
        // The first failure stops the loop, and any later players are left untouched.
        try {
            for (int i = 0; i < soundPlayers.length; i++) {
                if (soundPlayers[i] != null) {
                    soundPlayers[i].deallocate();
                    soundPlayers[i].stop();
                }
            }
        } catch (Exception e) {
        }
    }

    // MIDlet constructor. Initializes components of the game
    // Creates FormItems to be placed on each of the forms.
    // Sets the Displake to the menu.
    public MobileTTT() {
        board = new TicTacToe();

        // Create menu
        menu = new MenuCanvas(this);
        
        display = Display.getDisplay(this);

        // Loading stops at the first sound that fails.
        try {
            // Sound slots after a failed load stay null.
            for (int i = 0; i < soundPlayers.length; i++) {
                soundPlayers[i] = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/sound/" + soundFiles[i])), "audio/midi");
            }
        } catch (Exception ex) {
        }

        //---------------Initialize Form components.---------------//
        nameField = new TextField("Name", "You", 6, TextField.ANY);
        totalPlayedItem = new StringItem("Total played: ", "0 games");
        wonItem = new StringItem("Won: ", "0");
        lostItem = new StringItem("Lost: ", "0");
        drawnItem = new StringItem("Drawn: ", "0");

        // Rules of game, HOW TO PLAY
        rulesItem = new StringItem("Rules: ", "Turn-based 2 game where both players take turns to place marked symbols (either O or X) on a 3x3 grid. First player to form a row of 3 symbols wins (horizontally, vertically, or diagonally. Use keys 2,4,6,8 to navigate and 5 to place symbol on the grid.");

        // Possible levels for Game AIs.
        String components[] = new String[]{"Noob", "Normal", "God Mode"};
        // Index order matters: orderChoice and symbolChoice indices are read in startNewGame.
        aiChoice = new ChoiceGroup("Computer AI", Choice.POPUP, components, null);
        components = new String[]{"Player Starts", "Computer Starts"};
        orderChoice = new ChoiceGroup("Game Order", Choice.POPUP, components, null);
        components = new String[]{"X", "O"};
        symbolChoice = new ChoiceGroup("Player Symbol", Choice.POPUP, components, null);

        // Initialize Game play canvas for the board.
        canvas = new GameCanvas(this);

        // Put items onto forms.
        optionsForm = new Form("Game Options");
        optionsForm.append(nameField);
        optionsForm.append(aiChoice);
        optionsForm.append(orderChoice);
        optionsForm.append(symbolChoice);

        statsForm = new Form("Game Stats");
        statsForm.append(totalPlayedItem);
        statsForm.append(wonItem);
        statsForm.append(lostItem);
        statsForm.append(drawnItem);

        instructionsForm = new Form("Instructions");
        instructionsForm.append(rulesItem);

        // set display to menu canvas by default.
        display.setCurrent(menu);
    }


}
