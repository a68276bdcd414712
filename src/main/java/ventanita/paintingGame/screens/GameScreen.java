/*
 * Runs one painting level: update steps through a state machine that creates a level through
 * LevelManager, builds the player's paintable picture and then handles play, while present draws
 * the reference thumbnail, the enlarged player canvas, the pencil, the stars and the winning fade.
 * Finger lifts only move the pencil sprite; moveComplete then either selects the nearest colour
 * picker or paints the canvas cell under the point, which can switch the screen to winning. resume
 * must run before play, since it loads the pencil bitmaps, takes the shared picker list and lays
 * it out. dispose releases the level, the picture and the bitmaps.
 */
package ventanita.paintingGame.screens;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Random;

import ventanita.gameFramework.AndroidGraphics;
import ventanita.gameFramework.Graphics.PixmapFormat;
import ventanita.gameFramework.Pixmap;
import ventanita.gameFramework.Screen;
import ventanita.gameFramework.TouchEvent;
import ventanita.paintingGame.Assets;
import ventanita.paintingGame.GameLevel;
import ventanita.paintingGame.LevelManager;
import ventanita.paintingGame.PaintedPicture;
import ventanita.paintingGame.PaintingGame;
import ventanita.paintingGame.Paints;
import ventanita.paintingGame.PencilSprite;
import ventanita.paintingGame.Picker;
import ventanita.paintingGame.R;
import ventanita.paintingGame.Star;

public class GameScreen extends Screen {
	/**
	 * The player picture is K_CANVAS_WIDTH by K_CANVAS_HEIGHT logical cells, each drawn
	 * K_CANVAS_FACTOR pixels wide, so on screen it spans 820 by 620 pixels from (400, 50).
	 */
	static int K_CANVAS_WIDTH = 205;
	static int K_CANVAS_HEIGHT = 155;
	static int K_CANVAS_LEFT = 400;
	static int K_CANVAS_TOP = 50;
	static int K_CANVAS_FACTOR = 4;

	static int K_ORIGINAL_WIDTH = 300;
	/**
	 * Keeps the canvas aspect ratio with integer division: 300 * 155 / 205 = 226.
	 */
	static int K_ORIGINAL_HEIGHT = K_ORIGINAL_WIDTH * K_CANVAS_HEIGHT / K_CANVAS_WIDTH;
	/**
	 * The thumbnail's left edge reuses K_CANVAS_TOP, so the thumbnail sits at (50, 50).
	 */
	static int K_ORIGINAL_LEFT = K_CANVAS_TOP;
	static int K_ORIGINAL_TOP = K_CANVAS_TOP;

	private final static int K_PENCIL_LEFT = 300;
	private final static int K_PENCIL_TOP = 400;
	private final static int K_PENCIL_OFFSET_TOP = 10;
	private final static int K_PALETTE_LEFT = 0;
	private final static int K_PALETTE_TOP = 350;
	/**
	 * Seconds the winning state lasts before the game moves on.
	 */
	private final static float K_WINNING_ANIMATION_TIME = 5;
	/**
	 * Picker positions are top-left corners, so a picker's centre is 28 pixels right of and below
	 * them.
	 */
	private final static int K_PICKER_RADIO = 28;

	enum ScreenState {
		uninitialized,
		beforeLoading,
		loading,
		playing,
		winning
	}

	private ScreenState screenState = ScreenState.uninitialized;
	private float winningAnimation;
	private Pixmap paper;
	/**
	 * Pencil images are keyed by picker index, with -1 for no colour, so selectedPicker can be
	 * used directly as the key.
	 */
	public Hashtable<Integer, Pixmap> bitPencil;
	private ArrayList<Star> stars = new ArrayList<Star>();
	private PencilSprite pencil = new PencilSprite(K_PENCIL_LEFT, K_PENCIL_TOP, this);
	private ArrayList<Picker> pickers;
	/**
	 * Holds -1 until a picker is chosen, and painting is ignored while it is -1.
	 */
	int selectedPicker;
	private Rect rectPlayerPicture;
	private Rect rectOriginal;

	private GameLevel currentLevel;
	PaintedPicture playerPicture;

	public GameScreen(PaintingGame game) {
		super(game);
		pencil.moveTo(K_PENCIL_LEFT, K_PENCIL_TOP);
		rectPlayerPicture = new Rect(K_CANVAS_LEFT, K_CANVAS_TOP, K_CANVAS_LEFT + (K_CANVAS_WIDTH * K_CANVAS_FACTOR), K_CANVAS_TOP + (K_CANVAS_HEIGHT * K_CANVAS_FACTOR));
		rectOriginal = new Rect(K_ORIGINAL_LEFT, K_ORIGINAL_TOP, K_ORIGINAL_LEFT + K_ORIGINAL_WIDTH, K_ORIGINAL_TOP + K_ORIGINAL_HEIGHT);
	}

	/**
	 * Needs at least four pickers in the shared list. The radius is static, so it applies to every
	 * Picker.
	 */
	private void setPickers() {
		pickers.get(1).left = 190;
		pickers.get(1).top = 445;
		pickers.get(2).left = 40;
		pickers.get(2).top = 445;
		pickers.get(3).left = 110;
		pickers.get(3).top = 391;
		pickers.get(0).left = 110;
		pickers.get(0).top = 500;
		Picker.radious = K_PICKER_RADIO;
	}

	/**
	 * Disposes the previous level before creating the next one, with a 300 by 226 thumbnail and an
	 * 820 by 620 full-size image. The state is set first, so the next present draws the loading
	 * popup.
	 */
	private void getNextLevel() {
		screenState = ScreenState.beforeLoading;
		if (currentLevel != null)
			currentLevel.dispose();
		currentLevel = LevelManager.createCurrentGameLevel(game, K_ORIGINAL_WIDTH, K_ORIGINAL_HEIGHT, rectPlayerPicture.width(), rectPlayerPicture.height());
		Assets.chime.start();
	}

	private void loadLevel() {
		if (playerPicture != null)
			playerPicture.dispose();

		// The paintable picture uses the 205 by 155 logical size, and screen coordinates are
		// divided by K_CANVAS_FACTOR to reach it.
		playerPicture = currentLevel.createPaintablePicture(K_CANVAS_WIDTH,K_CANVAS_HEIGHT);

		screenState = ScreenState.playing;
	}

	private void processTouch(float x, float y) {
		pencil.moveTo(x, y);
	}

	/**
	 * Finds the picker whose centre is nearest to (x, y). Within two radii (56 pixels) that picker
	 * becomes the selection; otherwise a point on the canvas paints there. Example: (140, 420) is
	 * about 2.2 pixels from picker 3's centre at (138, 419), so picker 3 is selected.
	 */
	public void moveComplete(float x, float y) {
		int closerPicker = -1;
		double minDistance = Double.MAX_VALUE;
		for (int i = 0; i < pickers.size(); i++)
		{
			double distance = Math.sqrt(
					Math.pow((pickers.get(i).left + K_PICKER_RADIO) - x, 2)
					+
					Math.pow((pickers.get(i).top + K_PICKER_RADIO) - y, 2));
			if (distance < minDistance)
			{
				closerPicker = i;
				minDistance = distance;
			}
		}

		if (minDistance < 2 * K_PICKER_RADIO)
		{
			selectedPicker = closerPicker;
			Assets.bubbles.start();
		}
		else if (selectedPicker > -1 && rectPlayerPicture.contains((int) x, (int) y))
		{
			// Maps screen pixels back to logical cells: (600, 250) gives (200 / 4, 200 / 4) = (50,
			// 50).
			int xPic = ((int) (x - rectPlayerPicture.left))/K_CANVAS_FACTOR;
			int yPic = (int) (y - rectPlayerPicture.top)/K_CANVAS_FACTOR;
			// Stars and their sound only follow when paint returns true, but the wood sound and
			// the completion check run for every canvas tap.
			if (playerPicture.paint(xPic, yPic, pickers.get(selectedPicker)))
			{
				// Uses a 4 by 4 pixel box, so each star starts between 2 pixels before and 1 pixel
				// after the tap on each axis.
				createStars(x - 2, y - 2, x + 2, y + 2, 10);
				Assets.stars.start();
			}
			Assets.wood.start();
			verifyLevelComplete();
		}
	}

	private void updateStars(float deltaTime) {
		// Faded stars are collected and removed after the loop, because removing from stars while
		// iterating over it would throw ConcurrentModificationException.
		ArrayList<Star> remove = new ArrayList<Star>();
		for (Star star : stars) {
			star.update(deltaTime);
			if (star.alfa <= 0)
				remove.add(star);
		}
		for (Star star : remove) {
			stars.remove(star);
		}
	}

	/**
	 * x2 - x1 and y2 - y1 must be at least 1 after the cast to int, because Random.nextInt rejects
	 * a bound of zero.
	 */
	private void createStars(float x1, float y1, float x2, float y2, int cant) {
		Random ra = new Random();
		for(int i=0; i < cant ; i++){
			int x = ra.nextInt((int) (x2 - x1)) + (int) x1;
			int y = ra.nextInt((int) (y2 - y1)) + (int) y1;
			int angle= ra.nextInt(360);
			Star star = new Star(x,y,angle,0);
			stars.add(star);
		}
	}

	private void verifyLevelComplete() {
		// The state check lets the switch to winning happen once, so later taps during winning
		// leave the animation timer alone.
		if (screenState == ScreenState.playing && playerPicture.checkIsComplete())
		{
			screenState = ScreenState.winning;
			Assets.playMusic(game, R.raw.win);
			winningAnimation = 0;
		}
	}

	private void drawPicture(AndroidGraphics g, Rect rec, Pixmap bitmap) {
		// The shadow rectangle is drawn first, so the bitmap, scaled into the same rectangle, is
		// painted over it.
		g.drawRect(rec, Paints.shadow);
		g.drawPixmap(bitmap, null, rec, null);
	}

	private void drawLevel(AndroidGraphics g) {
		Paint text =new Paint();
		text.setColor(Color.BLACK);
		text.setFlags(Paint.ANTI_ALIAS_FLAG);
		text.setTextAlign(Paint.Align.RIGHT);
		text.setTextScaleX(1.5f);
		text.setShadowLayer(2, 2, 2, Color.GRAY);
		text.setTypeface(Assets.gameFont);
		text.setTextSize(50);
		// The level number is right-aligned at the canvas's bottom-right corner, and the progress
		// count is left-aligned at its bottom-left.
		g.drawText("Level " + currentLevel.Number, rectPlayerPicture.right - 10, rectPlayerPicture.bottom - 15, text);

		text.setTextAlign(Paint.Align.LEFT);
		g.drawText(playerPicture.getShapesOkCount() + "/" + playerPicture.expectedShapes.size(), rectPlayerPicture.left + 10, rectPlayerPicture.bottom - 15, text);
	}

	private void drawLoading(AndroidGraphics g) {
		g.drawPixmap(Assets.bitPopup,(g.getWidth() - Assets.bitPopup.getWidth()) / 2, (g.getHeight() - Assets.bitPopup.getHeight()) / 2);
		Paint text =new Paint();
		text.setColor(Color.WHITE);
		text.setFlags(Paint.ANTI_ALIAS_FLAG);
		text.setTextAlign(Paint.Align.CENTER);
		text.setTextScaleX(1.5f);
		text.setShadowLayer(2, 2, 2, Color.GRAY);
		text.setTypeface(Assets.gameFontBig);
		text.setTextSize(50);
		// contentWidth and contentHeight are set in resume, so this relies on resume having run.
		g.drawText("LEVEL " + currentLevel.Number, contentWidth / 2, contentHeight / 3, text);
		g.drawText("Loading...", contentWidth / 2, contentHeight * 2/ 3, text);
	}

	@Override
	public void update(float deltaTime) {
		// Each call handles one step: the first creates the level and the next builds the picture.
		// Only after that are the pencil, the stars and touches updated, so touch events are not
		// read during these two steps.
		if (screenState == ScreenState.uninitialized)
			getNextLevel();
		else if (screenState == ScreenState.beforeLoading)
			loadLevel();
		else {
			pencil.update(deltaTime);
			updateStars(deltaTime);
			List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
			int len = touchEvents.size();
			for (int i = 0; i < len; i++) {
				TouchEvent event = touchEvents.get(i);
				// Only finger lifts count, and they move the pencil to the point rather than
				// painting directly.
				if (event.type == TouchEvent.TOUCH_UP)
					processTouch(event.x, event.y);
			}
		}
	}

	int contentWidth;
	int contentHeight;
	@Override
	public void present(float deltaTime) {
		try {
			AndroidGraphics ag = (AndroidGraphics) game.getGraphics();

			ag.drawPixmap(Assets.bitBackground, 0, 0);
			ag.drawPixmap(Assets.bitPalette, K_PALETTE_LEFT, K_PALETTE_TOP);
			// Both pictures and the counters stay visible during winning, so the completed image
			// fades in over them.
			if (screenState == ScreenState.playing || screenState == ScreenState.winning) {
				drawPicture(ag, rectOriginal, currentLevel.thumbnailBitmap);
				drawPicture(ag, rectPlayerPicture, playerPicture.playerBitmap);
				drawLevel(ag);
			}

			if (screenState == ScreenState.loading || screenState == ScreenState.beforeLoading)
				drawLoading(ag);
			else if (screenState == ScreenState.winning) {
				Paint paint = new Paint();
				paint.setAntiAlias(true);
				// Alpha grows by 255 per second and is capped at full: 0.4 s gives 102, and from 1
				// s on it stays 255.
				int alfa = (int) Math.min(winningAnimation * 255f, 255f);
				paint.setAlpha(alfa);

				ag.drawPixmap(currentLevel.completeBitmap, null, rectPlayerPicture, paint);

				winningAnimation += deltaTime;
				// After 5 seconds, LevelManager.levelComplete() decides what happens. True
				// restarts the state machine to load the next level and the game music, and false
				// returns to level selection.
				if (winningAnimation >= K_WINNING_ANIMATION_TIME)
					if (LevelManager.levelComplete()) {
						screenState = ScreenState.uninitialized;
						Assets.playMusic(game, R.raw.gamming);
					} else {
						game.setScreen(new SelectLevelScreen((PaintingGame) game));
					}
			}

			if (screenState == ScreenState.playing) {
				// The pencil image for the current selection is centred horizontally on the
				// sprite, and its top sits 10 pixels above the sprite's y.
				ag.drawPixmap(bitPencil.get(selectedPicker), (int) pencil.x - bitPencil.get(selectedPicker).getWidth() / 2, (int) pencil.y - K_PENCIL_OFFSET_TOP);
			}

			for (Star star : stars) {
				ag.drawPixmap(Assets.bitStar, (int) star.x, (int) star.y, (int) star.alfa);
			}
		}
		catch (RuntimeException ex) {
			// A runtime error while drawing is logged as a warning instead of being propagated, so
			// the rest of that frame is skipped.
			Log.w("GameScreen", ex.getMessage(), ex);
		}
	}

	@Override
	public void back() {
		game.setScreen(new SelectLevelScreen((PaintingGame) game));
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Bitmaps from an earlier resume are released before being reloaded.
		if (paper != null) paper.dispose();
		if (bitPencil != null) for (Pixmap pensil : bitPencil.values()) pensil.dispose();
		paper = newPixmap(R.drawable.paper);
		bitPencil = new Hashtable<Integer, Pixmap>();
		bitPencil.put(-1,game.getGraphics().newPixmap("pencilnone.png", PixmapFormat.ARGB8888));
		bitPencil.put(0,game.getGraphics().newPixmap("pencilwhite.png", PixmapFormat.ARGB8888));
		bitPencil.put(1,game.getGraphics().newPixmap("pencilblue.png", PixmapFormat.ARGB8888));
		bitPencil.put(2,game.getGraphics().newPixmap("pencilyellow.png", PixmapFormat.ARGB8888));
		bitPencil.put(3,game.getGraphics().newPixmap("pencilred.png", PixmapFormat.ARGB8888));
		pickers = ((PaintingGame) game).pickers;
		// Resuming clears the selection, so the player must pick a colour again.
		selectedPicker = -1;
		Assets.playMusic(game, R.raw.gamming);

		contentWidth = game.getGraphics().getWidth();
		contentHeight = game.getGraphics().getHeight();

		setPickers();
	}

	@Override
	public void dispose() {
		paper.dispose();
		paper = null;
		if (currentLevel != null) currentLevel.dispose();
		currentLevel = null;
		if (playerPicture != null) playerPicture.dispose();
		playerPicture = null;
		for (Pixmap pensil : bitPencil.values()) pensil.dispose();
	}
}
