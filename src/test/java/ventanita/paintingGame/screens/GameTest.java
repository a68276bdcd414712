/*
 * Plays the game as a user would on a 1280x720 landscape screen, tapping the activity's view and
 * pressing back while PaintingGame's loop picks up the input. waitFor polls a condition and idles
 * the main looper between polls, so each step waits on a visible change: the current screen, the
 * selected picker or a pixel of the player's picture. The helpers chain together: toMainScreen
 * leads to toLevelSelection, which leads to openLevel, then select and paint. completeLevel works
 * out which pickers rebuild each target colour. The tests cover the splash, the book and level
 * menus, pausing, painting, and finishing the last levels of book 1.
 */
package ventanita.paintingGame.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import ventanita.gameFramework.Graphics.PixmapFormat;
import ventanita.gameFramework.Pixmap;
import ventanita.paintingGame.Assets;
import ventanita.paintingGame.LevelManager;
import ventanita.paintingGame.PaintableSurface;
import ventanita.paintingGame.PaintedPicture;
import ventanita.paintingGame.PaintingGame;
import ventanita.paintingGame.Picker;

/** What a player does, played through PaintingGame's own loop with taps on its view (framebuffer = view here). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class GameTest {
    // taps: pickers white, blue, yellow, red; level 1's house, roof, door, sun; outline and background
    private static final int[][] PICKERS = {{138, 528}, {218, 473}, {68, 473}, {138, 419}};
    /**
     * The picture sits at (400, 50) on screen, so (580, 450) is pixel (180, 400) of the full level
     * image and pixel (45, 100) of the quarter-size player bitmap.
     */
    private static final int[][] SHAPES = {{580, 450}, {720, 280}, {720, 550}, {1080, 190}};
    /**
     * The colour a shape shows after the blue picker alone, checked at SHAPES[0].
     */
    private static final int BLUE = Color.rgb(0, 90, 255);

    private ActivityController<PaintingGame> controller;
    private PaintingGame game;

    @Before
    public void launch() {
        // Gives every media source a 200 ms length and no preparation delay so the assets load
        // under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(PaintingGame.class, intent).setup();
        game = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /**
     * Fails with "timed out" once 20 seconds pass without the condition holding.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs queued main-thread work such as toasts, and the 20 ms sleep leaves the
            // game loop time to handle input between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void waitForScreen(Class<?> screen) throws InterruptedException {
        waitFor(() -> screen.isInstance(game.getCurrentScreen()));
    }

    /**
     * Sends a down and an up at the same point to the content view's first child, which is the
     * game's view.
     */
    private void tap(int x, int y) {
        ViewGroup content = game.findViewById(android.R.id.content);
        content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    // a tap whose effect can't be seen: the loop handles it before the next one
    private void tapAndSettle(int x, int y) throws InterruptedException {
        tap(x, y);
        // 700 ms is a fixed allowance, used only where no state change can be awaited.
        Thread.sleep(700);
    }

    private void back() {
        // A full back press is a down followed by an up on the activity.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void toMainScreen() {
        // Sets the main screen directly, so a test need not wait out the splash.
        game.setScreen(new MainScreen(game));
    }

    private void toLevelSelection() throws InterruptedException {
        toMainScreen();
        // The centre tap leaves the main screen for book selection, and (310, 360) then picks book
        // 1.
        tap(640, 360);
        waitForScreen(SelectBookScreen.class);
        tap(310, 360);
        waitForScreen(SelectLevelScreen.class);
        assertEquals(1, LevelManager.currentBook);
    }

    private GameScreen openLevel(int level) throws InterruptedException {
        // Levels sit in a five-column grid of 256x360 cells, and the tap hits a cell's centre.
        // Level 1 maps to (128, 180), level 2 to (384, 180), and level 9 to (3 * 256 + 128, 360 +
        // 180) = (896, 540).
        tap(256 * ((level - 1) % 5) + 128, 360 * ((level - 1) / 5) + 180);
        waitForScreen(GameScreen.class);
        GameScreen screen = (GameScreen) game.getCurrentScreen();
        // The screen switches before its picture loads, so the wait also covers playerPicture.
        waitFor(() -> screen.playerPicture != null);
        assertEquals(level, LevelManager.currentLevel);
        return screen;
    }

    private int pixelAt(GameScreen screen, int[] at) {
        // Turns a screen point into a player-bitmap pixel by removing the (400, 50) offset and
        // dividing by 4; for example (520, 490) becomes (30, 110).
        return screen.playerPicture.playerBitmap.getPixel((at[0] - 400) / 4, (at[1] - 50) / 4);
    }

    private void select(GameScreen screen, int picker) throws InterruptedException {
        tap(PICKERS[picker][0], PICKERS[picker][1]);
        // Returns only once the game has taken the tap as a picker change.
        waitFor(() -> screen.selectedPicker == picker);
    }

    private void paint(GameScreen screen, int[] at, int color) throws InterruptedException {
        tap(at[0], at[1]);
        // Returns only once the tapped pixel of the player's picture shows the given colour.
        waitFor(() -> pixelAt(screen, at) == color);
    }

    // paints every shape of the level with the pickers that mix its colour
    private void completeLevel(GameScreen screen, int level) throws InterruptedException {
        // Loads the full-size level image, whose pixel at each shape point gives that shape's
        // target colour.
        Pixmap picture = game.getGraphics().newPixmap("level" + level + ".png", PixmapFormat.ARGB8888);
        for (int[] at : SHAPES) {
            PaintableSurface expected = new PaintableSurface();
            // A surface painted once with a picker of the target colour stands for the goal, so it
            // can be compared with candidate mixes.
            expected.paint(new Picker(picture.getPixel(at[0] - 400, at[1] - 50)));
            search:
            for (int p = 1; p < 4; p++)
                for (int q = 0; q < 4; q++) {
                    PaintableSurface mix = new PaintableSurface();
                    mix.paint(game.pickers.get(p));
                    if (q > 0)
                        mix.paint(game.pickers.get(q));
                    // PaintableSurface's equals decides whether the candidate mix counts as the
                    // target.
                    if (!mix.equals(expected))
                        continue;
                    select(screen, p);
                    paint(screen, at, game.pickers.get(p).getColor());
                    if (q > 0) {
                        select(screen, q);
                        // The second stroke mixes on the shape, so the wait looks for the mix's
                        // colour rather than the second picker's own.
                        paint(screen, at, mix.computedColor().getColor());
                    }
                    break search;
                }
        }
        // If no mix matched a shape, that shape stays unpainted and this assertion fails.
        assertTrue(screen.playerPicture.checkIsComplete());
    }

    @Test
    public void startShowsSplashThenMainScreenWithMusic() throws Exception {
        assertTrue(game.getCurrentScreen() instanceof SplashScreen);
        waitForScreen(MainScreen.class);
        // The music starts with the main screen and loops.
        assertTrue(Assets.music.isPlaying());
        assertTrue(Assets.music.isLooping());
    }

    @Test
    public void mainScreenTapGoesToBooksAndBackFinishesTheGame() throws Exception {
        toMainScreen();
        tap(640, 360);
        waitForScreen(SelectBookScreen.class);
        back();
        waitForScreen(MainScreen.class);
        // Kept before back() because the second back clears Assets.music.
        MediaPlayer music = Assets.music;
        back();
        assertTrue(game.isFinishing());
        assertFalse(music.isPlaying());
        assertNull(Assets.music);
    }

    @Test
    public void bookSelectionComingSoonAndUnpaidBook() throws Exception {
        toMainScreen();
        tap(640, 360);
        waitForScreen(SelectBookScreen.class);
        // This tap, on a book that isn't ready, only shows a toast.
        tap(950, 360);
        waitFor(() -> "We are working on it :)".equals(ShadowToast.getTextOfLatestToast()));
        // Tapping an unpaid book 2 leaves the book screen in place and the book locked.
        tapAndSettle(630, 360);
        assertTrue(game.getCurrentScreen() instanceof SelectBookScreen);
        assertFalse(LevelManager.isAvailable(2));
        back();
        waitForScreen(MainScreen.class);
    }

    @Test
    public void levelSelectionOpensOnlyTheSavedMaximumAndBelow() throws Exception {
        // Stores a maximum of 2 before launching the menus, so level selection reads it.
        PreferenceManager.getDefaultSharedPreferences(game).edit().putInt("maxlevel", 2).apply();
        toLevelSelection();
        // (640, 180) is level 3's cell, above the stored maximum, so the level screen stays.
        tapAndSettle(640, 180);
        assertTrue(game.getCurrentScreen() instanceof SelectLevelScreen);
        openLevel(2);
        back();
        waitForScreen(SelectLevelScreen.class);
        back();
        waitForScreen(SelectBookScreen.class);
    }

    @Test
    public void pauseStopsTheLoopAndResumeGoesOn() throws Exception {
        toMainScreen();
        tap(640, 360);
        // Pausing right after the tap keeps the loop from handling it; 1.5 s later the main screen
        // is still showing, and the tap takes effect only after resume.
        controller.pause();
        Thread.sleep(1500);
        assertTrue(game.getCurrentScreen() instanceof MainScreen);
        controller.resume();
        waitForScreen(SelectBookScreen.class);
    }

    @Test
    public void playLevelPaintsMixesAndErases() throws Exception {
        toLevelSelection();
        GameScreen screen = openLevel(1);
        assertEquals(4, screen.playerPicture.expectedShapes.size());
        assertEquals(0, screen.playerPicture.getShapesOkCount());

        select(screen, 1);
        paint(screen, SHAPES[0], BLUE);
        assertEquals(1, screen.playerPicture.getShapesOkCount());
        select(screen, 2);
        // Yellow on the door isn't its colour, so the count stays at 1.
        paint(screen, SHAPES[2], game.pickers.get(2).getColor());
        assertEquals(1, screen.playerPicture.getShapesOkCount());
        select(screen, 1);
        // Blue on top of yellow makes the door's green, and a second shape counts as correct.
        paint(screen, SHAPES[2], Color.rgb(0, 255, 65));
        assertEquals(2, screen.playerPicture.getShapesOkCount());
        select(screen, 0);
        // The eraser undoes the house, so the count drops back to 1.
        paint(screen, SHAPES[0], Color.WHITE);
        assertEquals(1, screen.playerPicture.getShapesOkCount());

        select(screen, 1);
        int[] outline = {520, 490};
        // A tap on the outline with blue selected leaves it black and the count unchanged.
        tapAndSettle(outline[0], outline[1]);
        assertEquals(Color.BLACK, pixelAt(screen, outline));
        assertEquals(1, screen.playerPicture.getShapesOkCount());

        back();
        waitForScreen(SelectLevelScreen.class);
    }

    @Test
    public void finishingLevelsLoadsTheNextThenReturnsAtTheEndOfTheBook() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(game).edit().putInt("maxlevel", 9).apply();
        toLevelSelection();
        GameScreen screen = openLevel(9);
        MediaPlayer gameMusic = Assets.music;
        completeLevel(screen, 9);
        // Finishing a level swaps in a different music player, which must be playing.
        waitFor(() -> Assets.music != gameMusic && Assets.music.isPlaying());

        PaintedPicture finished = screen.playerPicture;
        // The screen loads the next level's picture in place, with the current level and maximum
        // both at 10.
        waitFor(() -> screen.playerPicture != finished);
        assertEquals(10, LevelManager.currentLevel);
        assertEquals(10, LevelManager.getMaxAvailableLevel());
        completeLevel(screen, 10);
        // Level 10 ends book 1, so instead of a new picture the game returns to level selection.
        waitForScreen(SelectLevelScreen.class);

        // Relaunching the activity shows the progress carries over, with level and maximum both
        // reading 11.
        close();
        launch();
        assertEquals(11, LevelManager.currentLevel);
        assertEquals(11, LevelManager.getMaxAvailableLevel());
    }
}
