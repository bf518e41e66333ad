/*
 * Runs the game's opening screens and menus on a full-screen canvas that moves through numbered
 * states: a sound prompt (-1), a logo (0), a splash (1), the main menu (2) and the difficulty menu
 * (3). While the canvas is shown, a background thread repaints it every 300 ms, and paint moves
 * the logo and splash states forward by itself through nextFrame. Key presses change state,
 * menuIndex or difficultyIndex and then repaint. Taps are turned into key code -6 or -7 and passed
 * to keyPressed. Info and About text go on one shared Form whose OK command switches the display
 * to the game's menu displayable.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas implements Runnable,
		CommandListener {
	private MobileTTT game;
	private int screenWidth, screenHeight;
	private Image logoImage;
	private Image splashImage;
	/**
	 * Current screen: -1 sound prompt, 0 logo, 1 splash, 2 main menu, 3 difficulty menu; paint,
	 * keyPressed and pointerPressed all switch on it.
	 */
	int state = -1;
	/**
	 * Counts paints of the logo or splash screen; nextFrame resets it each time state advances.
	 */
	private int frameCount = 0;

	private int tick = 0;
	/**
	 * Index 0 play, 1 info, 2 about, 3 sound_on, 4 sound_off; only rows 0 to 3 are drawn, and row
	 * 3 picks index 3 or 4.
	 */
	private Image[] menuImages = new Image[5];
	private Image menuBackground;
	private Image aboutImage;
	private Image easyImage;
	private Image hardImage;
	private Image infoImage;
	private Image mediumImage;
	private Image playImage;
	private Image soundOffImage;
	private Image soundOnImage;
	private Image selectionImage;
	/**
	 * Row i of a menu is drawn at y = menuTop + i * (selection height + menuSpacing), so rows stay
	 * evenly spaced below y = 130.
	 */
	private int menuTop, menuSpacing;
	private Image[] difficultyImages = new Image[3];
	Image[] levelImages = new Image[5];
	Image levelImage;
	int levelsShown = 0;
	BoundedRandom random = new BoundedRandom();
	Image winnerImage, loseImage, drawImage, backImage;
	private Image exitImage, selectImage;
	Image refreshImage, barImage;
	Image xImage, oImage, hideImage;
	private Thread animThread;
	/**
	 * Set by showNotify and hideNotify; the run loop repaints only while this is true.
	 */
	private boolean visible;
	/**
	 * Set by the start prompt, flipped by main menu row 3, and read by paint to choose the sound
	 * row image.
	 */
	boolean soundEnabled = true;

	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	private Form infoForm = new Form("Info");
	private Command okCommand = new Command("OK", Command.OK, 0);

	public MenuCanvas(MobileTTT game) {
		System.out.println("1");

		this.game = game;
		System.out.println("2");

		setFullScreenMode(true);
		System.out.println("3");

		// The layout uses a fixed 240x320 size instead of reading getWidth and getHeight, so every
		// position below assumes that screen.
		screenWidth = 240;

		screenHeight = 320;

		menuTop = 130;
		menuSpacing = 5;
		System.out.println("4");
		// All images load in one try block, so a failed load prints the trace and leaves that
		// image and every image after it null.
		try {
			xImage = Image.createImage("/x.png");
			oImage = Image.createImage("/o.png");
			hideImage = Image.createImage("/hide.png");
			logoImage = Image.createImage("/logo.jpg");
			splashImage = Image.createImage("/splash.jpg");
			menuBackground = Image.createImage("/menu.jpg");
			winnerImage = Image.createImage("/winnner.png");
			loseImage = Image.createImage("/lose.jpg");
			drawImage = Image.createImage("/draw.png");
			backImage = Image.createImage("/back.png");
			exitImage = Image.createImage("/exit.png");
			selectImage = Image.createImage("/select.png");
			refreshImage = Image.createImage("/refresh.png");
			easyImage = Image.createImage("/easy.png");
			barImage = Image.createImage("/bar.png");
			difficultyImages[0] = easyImage;
			mediumImage = Image.createImage("/medium.png");
			difficultyImages[1] = mediumImage;
			hardImage = Image.createImage("/hard.png");
			difficultyImages[2] = hardImage;
			aboutImage = Image.createImage("/about.png");
			menuImages[2] = aboutImage;
			infoImage = Image.createImage("/info.png");
			menuImages[1] = infoImage;
			playImage = Image.createImage("/play.png");
			menuImages[0] = playImage;
			soundOnImage = Image.createImage("/sound_on.png");
			menuImages[3] = soundOnImage;
			soundOffImage = Image.createImage("/sound_off.png");
			menuImages[4] = soundOffImage;
			selectionImage = Image.createImage("/selection.png");

		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("5");

	}

	/**
	 * Starts the repaint thread only on the first show; later shows call notify to wake a run loop
	 * that is waiting in waitOrNotify(0).
	 */
	public final void showNotify() {
		visible = true;
		if (animThread == null) {
			animThread = new Thread(this);
			animThread.start();
		}
		waitOrNotify(-1);
	}

	/**
	 * Clearing visible makes the run loop park in wait() on its next pass instead of repainting.
	 */
	public final void hideNotify() {
		visible = false;
		game.stopSounds();
	}

	/**
	 * frameCount goes from 0 up to 5 over five calls, and the sixth call advances state, so each
	 * logo or splash screen lasts six paints, about 1.8 s at the 300 ms repaint rate.
	 */
	private void nextFrame() {
		if (frameCount <= 4) {
			frameCount++;
		} else {
			state++;
			frameCount = 0;
		}
	}

	
	/**
	 * The loop keeps going only while animThread still refers to this thread.
	 */
	public final void run() {
		final Thread currentThread = Thread.currentThread();
		while (animThread == currentThread) {
			// while shown, repaint every 300 ms; otherwise wait until
			// showNotify wakes the thread up again
			if (visible) {
				waitOrNotify(300);
				repaint();
			} else {
				waitOrNotify(0);
			}
		}
	}

	// 0 waits until notified, -1 notifies, any other value waits that many ms
	private void waitOrNotify(int mode) {
		try {
			// wait and notify need this object's monitor, and run and showNotify use the same
			// monitor, so a notify from showNotify can end a 300 ms wait early.
			synchronized (this) {
				if (mode == 0) {
					wait();
				} else if (mode == -1) {
					notify();
				} else {
					wait(mode);
				}
			}
		} catch (Exception e) {
		}
	}

	public final void paint(Graphics g) {
		switch (state) {

		// With anchor 0, drawString places the top-left corner, so the prompt is centred by
		// subtracting the text width and height; Yes sits at the bottom left and No at the bottom
		// right, matching key codes -6 and -7.
		case -1:
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(255, 255, 255);
			String str = "Enable Sound ?";
			g.setFont(font);
			g.drawString(str, (screenWidth - g.getFont().stringWidth(str)) / 2,
					(screenHeight - g.getFont().getHeight()) / 2, 0);
			g.drawString("Yes", 1, screenHeight - g.getFont().getHeight() - 1,
					0);
			str = "No";
			g.drawString(str, screenWidth - g.getFont().stringWidth(str) - 1,
					screenHeight - g.getFont().getHeight() - 1, 0);
			return;
		case 0:
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.drawImage(logoImage, (screenWidth - logoImage.getWidth()) / 2,
					(screenHeight - logoImage.getHeight()) / 2, 0);
			nextFrame();
			return;
		// playSound is called on every paint in this state, not only when the state is entered.
		case 1:
			game.playSound(1);
			g.drawImage(splashImage, 0, 0, 0);
			nextFrame();
			return;
		case 2:
			g.drawImage(menuBackground, 0, 0, 0);
			// Draws rows 0 to 3; the selection bar goes behind the row at menuIndex, and each icon
			// sits 2 px below its bar, e.g. with a 30 px bar, row 2 has its bar at y = 200 and its
			// icon at y = 202.
			for (int i = 0; i < menuImages.length - 1; i++) {
				if (menuIndex == i)// draw Selection
				{
					g.drawImage(selectionImage,
							0 + (screenWidth - selectionImage.getWidth()) / 2,
							menuTop + i
									* (selectionImage.getHeight() + menuSpacing), 0);
				}
				// Row 3 shows the index 4 image (sound_off.png) while sound is on and the index 3
				// image (sound_on.png) while it is off.
				if (i == 3) {
					if (soundEnabled) {
						g
								.drawImage(menuImages[i + 1],
										0
												+ (screenWidth - menuImages[i + 1].getWidth()) / 2,
										menuTop
												+ i
												* (selectionImage.getHeight() + menuSpacing)
												+ 2, 0);
					} else {
						g
								.drawImage(menuImages[i],
										0
												+ (screenWidth - menuImages[i]
														.getWidth()) / 2,
										menuTop
												+ i
												* (selectionImage.getHeight() + menuSpacing)
												+ 2, 0);
					}
				} else {
					g.drawImage(menuImages[i],
							0 + (screenWidth - menuImages[i].getWidth()) / 2,
							menuTop + i
									* (selectionImage.getHeight() + menuSpacing)
									+ 2, 0);
				}
			}
			// Soft-key labels: select at the bottom left, exit at the bottom right, each flush
			// with the bottom edge.
			g.drawImage(selectImage, 1, (screenHeight - selectImage.getHeight()),0);
			g
					.drawImage(exitImage,
							(screenWidth - exitImage.getWidth() - 1),
							(screenHeight - exitImage.getHeight()),0);
			break;
		case 3:
			g.drawImage(menuBackground, 0, 0, 0);
			for (int i = 0; i < difficultyImages.length; i++) {
				if (difficultyIndex == i)// draw Selection
				{
					g.drawImage(selectionImage,
							0 + (screenWidth - selectionImage.getWidth()) / 2,
							menuTop + i
									* (selectionImage.getHeight() + menuSpacing), 0);
				}
				g.drawImage(difficultyImages[i],
						0 + (screenWidth - difficultyImages[i].getWidth()) / 2,
						menuTop + i
								* (selectionImage.getHeight() + menuSpacing)
								+ 2, 0);
			}
			g.drawImage(selectImage, 1, (screenHeight - selectImage.getHeight()),0);
			g.drawImage(backImage, (screenWidth - backImage.getWidth() - 1),
					(screenHeight - backImage.getHeight()),0);
			break;

		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// / KEY STUFF HERE... /
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	int menuIndex = 0;
	int difficultyIndex = 0;

	/**
	 * Each handled key falls through to repaint at the end; keys ignored in a state return early
	 * without repainting.
	 */
	protected final void keyPressed(int keyCode) {
		switch (state) {
		case -1:
			// A key press leaves the prompt only through -6 or -7, and both go on to state 0,
			// where paint starts the logo sequence.
			if (keyCode == -6) {
				soundEnabled = true;
				state++;
			} else if (keyCode == -7) {
				soundEnabled = false;

				state++;
			} else {
				return;
			}
			break;
		case 0:
			return;
		case 1:
			return;
		case 2:
			// In the main menu, -7 closes the application; -6 or FIRE activates the row at
			// menuIndex.
			if (keyCode == -7) {
				game.destroyApp(true);
				game.notifyDestroyed();
				return;
			} else if (keyCode == -6 || getGameAction(keyCode) == Canvas.FIRE) {
				if (menuIndex == 0) // Play Now
				{

					state = 3;
					repaint();
				} else if (menuIndex == 1) // Info
				{
					// deleteAll keeps the text from piling up on repeat visits, because the same
					// Form holds both Info and About; adding okCommand again has no further effect
					// once it is on the Form.
					infoForm.deleteAll();
					infoForm.setTitle("INFO");
					infoForm
							.append("Welcome Ganesha with Modaks and Laddus. Play old days tic tac toe in new way and win different wallpapers of Lord Ganesha. "
									+ "Play the exiting game and challenge yourself to unlock all the wallpapers of Lord Ganesha. \n\n"
									+ "Select 3 different levels: EASY, NORMAL and HARD. The game keeps the score for you, You lose, win and Draw.\n\n"
									+ "Keys: Left/Right/UP/Down to move your cursor. Fire: to make your choice.");
					infoForm.addCommand(okCommand);
					infoForm.setCommandListener(this);
					game.display.setCurrent(infoForm);
				} else if (menuIndex == 2) // About Us
				{
					infoForm.deleteAll();
					infoForm.setTitle("ABOUT US");
					infoForm
							.append("Developer Name : Acme Studio Inc.\n\n"
									+ "Application Name : Ganesh Leela\n\n"
									+ "App Version : V1.0\n\n"
									+ "Acme Studio is a leading mobile entertainment company focused on the 100 million+ mobile subscriber base in India. We develop a range of branded and original mobile content that is highly relevant to the culturally diverse consumer base in the country.\n\n"
									+ "We combine technology with a compelling experience to create innovate applications in the mobile environment. Acme Studio also provides complete solutions for the development, deployment, targeting and tracking of promotional campaigns on emerging mobile platforms.Our wireless solutions integrate content of media companies, marketing messages and the consumer reach of wireless carriers. "
									+ "For more details please visit us at http://www.acmestudio.example. .");
					infoForm.addCommand(okCommand);
					infoForm.setCommandListener(this);
					game.display.setCurrent(infoForm);
				} else if (menuIndex == 3) // Sound
				{
					// Turning sound off also stops any sound already playing; turning it on starts
					// nothing.
					if (soundEnabled) {
						soundEnabled = false;
						game.stopSounds();
					} else {
						soundEnabled = true;
					}
				}

			} else if (getGameAction(keyCode) == Canvas.UP) {
				// UP and DOWN wrap around the four rows 0 to 3, so UP on row 0 goes to row 3.
				if (menuIndex > 0) {
					--menuIndex;
				} else {
					menuIndex = 3;
				}
			} else if (getGameAction(keyCode) == Canvas.DOWN) {
				if (menuIndex < 3) {
					++menuIndex;
				} else {
					menuIndex = 0;
				}
			}
			break;
		case 3:
			if (keyCode == -7) {
				// -7 goes back to the main menu, and the selected difficulty is kept.
				state = 2;
			} else if (keyCode == -6 || getGameAction(keyCode) == Canvas.FIRE) {
				// The selected row index 0, 1 or 2 is stored in game.difficulty before
				// game.showGame is called.
				game.difficulty = difficultyIndex;
				game.showGame();
			} else if (getGameAction(keyCode) == Canvas.UP) {
				if (difficultyIndex > 0) {
					--difficultyIndex;
				} else {
					difficultyIndex = 2;
				}
			} else if (getGameAction(keyCode) == Canvas.DOWN) {
				if (difficultyIndex < 2) {
					++difficultyIndex;
				} else {
					difficultyIndex = 0;
				}
			}

			break;
		default:
			return;
		}
		repaint();
	}

	protected final void keyReleased(int keyCode) {
	}

	protected final void keyRepeated(int keyCode) {
	}

	protected final void pointerDragged(int x, int y) {
	}

	/**
	 * Taps are turned into key presses: a tap within refreshImage's width of the left edge and
	 * within its height plus 5 px of the bottom acts as -6, and a tap at the same height on the
	 * right acts as -7.
	 */
	protected final void pointerPressed(int x, int y) {
		switch (state) {
		case -1:
			if (x >= 0 && x <= refreshImage.getWidth()
					&& y >= screenHeight - refreshImage.getHeight() - 5) {
				keyPressed(-6);
			} else if (x >= screenWidth - refreshImage.getWidth()
					&& y >= screenHeight - refreshImage.getHeight() - 5) {
				keyPressed(-7);
			}
			break;
		case 0:
			return;
		case 1:
			return;
		case 2:
			if (x >= 0 && x <= refreshImage.getWidth()
					&& y >= screenHeight - refreshImage.getHeight() - 5) {
				keyPressed(-6);
			} else if (x >= screenWidth - refreshImage.getWidth()
					&& y >= screenHeight - refreshImage.getHeight() - 5) {
				keyPressed(-7);
			}
			// A tap inside a row's icon area makes that row current and activates it through
			// keyPressed(-6); the method returns at once so that only one row can fire.
			for (int i = 0; i < menuImages.length - 1; i++) {
				final int imgX = 0
						+ (screenWidth - menuImages[i + 1].getWidth()) / 2;
				if (x >= imgX && x <= imgX + menuImages[i + 1].getWidth()
						&& y >= menuTop + i
								* (selectionImage.getHeight() + menuSpacing) + 2
						&& y <= menuTop + i
								* (selectionImage.getHeight() + menuSpacing) + 2
								+ menuImages[i].getHeight()) {
					menuIndex = i;
					keyPressed(-6);
					return;
				}
			}
			break;
		case 3:
			if (x >= 0 && x <= refreshImage.getWidth()
					&& y >= screenHeight - refreshImage.getHeight() - 5) {
				keyPressed(-6);
			} else if (x >= screenWidth - refreshImage.getWidth()
					&& y >= screenHeight - refreshImage.getHeight() - 5) {
				keyPressed(-7);
			}
			// Same hit test for the three difficulty rows, starting the game with the tapped
			// difficulty.
			for (int i = 0; i < difficultyImages.length; i++) {
				final int imgX = 0
						+ (screenWidth - difficultyImages[i].getWidth()) / 2;
				if (x >= imgX
						&& x <= imgX + difficultyImages[i].getWidth()
						&& y >= menuTop + i
								* (selectionImage.getHeight() + menuSpacing) + 2
						&& y <= menuTop + i
								* (selectionImage.getHeight() + menuSpacing) + 2
								+ difficultyImages[i].getHeight()) {
					difficultyIndex = i;
					keyPressed(-6);
					return;
				}
			}
			break;
		}
	}

	protected final void pointerReleased(int x, int y) {
	}

	/**
	 * Only okCommand is handled; it leaves the Info or About form by making game.menu the current
	 * displayable.
	 */
	public final void commandAction(Command c, Displayable s) {
		if (c == okCommand) {
			game.display.setCurrent(game.menu);
		}
	}
}
