/*
 * Checks the game's core rules against a real PaintingGame activity that Robolectric builds. The
 * rules covered are how touches scale from the view to the framebuffer, how colours mix on a
 * PaintableSurface, level progress and book purchase in LevelManager, and how PaintedPicture finds
 * shapes. Each test starts from the activity set up in launch(), with the four pickers read from
 * it, and close() tears that activity down afterwards.
 */
package ventanita.paintingGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import ventanita.gameFramework.TouchEvent;

/** The rules the game rests on. The display is Robolectric's own 320x470 here. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private ActivityController<PaintingGame> controller;
    private PaintingGame game;
    /**
     * Taken from game.pickers by index in launch(): 0 white, 1 blue, 2 yellow, 3 red.
     */
    private Picker white, blue, yellow, red;

    @Before
    public void launch() {
        // Every media source reports a 200 ms length and no preparation delay, so the game's
        // sounds and music can load under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // setup() drives the activity through create, start and resume, so the game is running
        // before each test body.
        controller = Robolectric.buildActivity(PaintingGame.class).setup();
        game = controller.get();
        white = game.pickers.get(0);
        blue = game.pickers.get(1);
        yellow = game.pickers.get(2);
        red = game.pickers.get(3);
    }

    @After
    public void close() {
        // Runs the rest of the lifecycle so each test ends with its activity destroyed.
        controller.pause().stop().destroy();
    }

    /**
     * Paints a fresh surface with each picker in the given order and returns the colour the
     * surface works out from that mix.
     */
    private static int colorOf(Picker... pickers) {
        PaintableSurface surface = new PaintableSurface();
        for (Picker picker : pickers)
            surface.paint(picker);
        return surface.computedColor().getColor();
    }

    @Test
    public void touchesAreScaledToTheFramebufferAndHandedOverOnce() {
        ViewGroup content = game.findViewById(android.R.id.content);
        // With the 320x470 display and a 1280x720 framebuffer, x scales by 4 and y by 720/470:
        // (80, 235) becomes (320, 360), (160, 235) becomes (640, 360) and (160, 470) becomes (640,
        // 720).
        content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 80, 235, 0));
        content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 160, 235, 0));
        content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 470, 0));
        // the splash reads no touches before its end
        List<TouchEvent> events = game.getInput().getTouchEvents();
        assertEquals(3, events.size());
        assertEquals(TouchEvent.TOUCH_DOWN, events.get(0).type);
        assertEquals(320, events.get(0).x);
        assertEquals(360, events.get(0).y);
        assertEquals(TouchEvent.TOUCH_DRAGGED, events.get(1).type);
        assertEquals(640, events.get(1).x);
        assertEquals(TouchEvent.TOUCH_UP, events.get(2).type);
        assertEquals(720, events.get(2).y);
        // Reading drains the buffer, so a second call right after the first comes back empty.
        assertTrue(game.getInput().getTouchEvents().isEmpty());
    }

    @Test
    public void mixingAveragesHuesAndTheEraserClears() {
        assertEquals(Color.rgb(0, 255, 65), colorOf(blue, yellow));
        assertEquals(colorOf(blue, yellow), colorOf(yellow, blue));
        assertEquals(Color.rgb(255, 110, 0), colorOf(red, yellow));
        assertEquals(Color.rgb(210, 0, 255), colorOf(red, blue));
        // White works as an eraser: after blue it leaves plain white rather than a lighter blue.
        assertEquals(Color.WHITE, colorOf(blue, white));
        // The white stroke wipes blue and yellow, so red alone is left and the result is red's own
        // colour.
        assertEquals(red.getColor(), colorOf(blue, yellow, white, red));
        // only the last four colours stay in the mix
        assertEquals(blue.getColor(), colorOf(red, blue, blue, blue, blue));
    }

    @Test
    public void levelCompleteGoesOnThenStopsAtTheEndOfTheBook() {
        // LevelManager keeps the current book and level in static fields, so the test sets them
        // directly. Completing level 1 of book 1 moves on to level 2 and stores that under the
        // "level" preference.
        LevelManager.currentBook = 1;
        LevelManager.currentLevel = 1;
        assertTrue(LevelManager.levelComplete());
        assertEquals(2, LevelManager.currentLevel);
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(game).getInt("level", 0));
        assertEquals(2, LevelManager.getMaxAvailableLevel());

        // Level 10 is the last of book 1, so levelComplete returns false there, yet the maximum
        // still rises to 11.
        LevelManager.currentLevel = 10;
        assertFalse(LevelManager.levelComplete());
        assertEquals(11, LevelManager.getMaxAvailableLevel());

        // after the last level the game starts over, and the maximum stays
        LevelManager.currentBook = 2;
        // Level 20 of book 2 ends the game: the current level wraps to 1 and the stored maximum of
        // 11 is kept.
        LevelManager.currentLevel = 20;
        assertFalse(LevelManager.levelComplete());
        assertEquals(1, LevelManager.currentLevel);
        assertEquals(11, LevelManager.getMaxAvailableLevel());
    }

    @Test
    public void onlyBookOneIsAvailableUntilBookTwoIsBought() {
        assertTrue(LevelManager.isAvailable(1));
        assertFalse(LevelManager.isAvailable(2));
        assertFalse(LevelManager.isAvailable(3));

        // Without a paid answer from the billing helper, buying leaves book 2 locked.
        LevelManager.buyBook(2);
        assertFalse(LevelManager.isAvailable(2));

        // After answerPaid on the helper, the same purchase opens book 2 and lifts the maximum to
        // level 20 or more.
        game.mHelper.answerPaid();
        LevelManager.buyBook(2);
        assertTrue(LevelManager.isAvailable(2));
        assertTrue(LevelManager.getMaxAvailableLevel() >= 20);

        // With no billing helper, buyBook shows a toast instead, and idling the main looper lets
        // that toast appear.
        game.mHelper = null;
        LevelManager.buyBook(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sorry. Google play is not installed on your phone.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paintedPictureFindsTheShapesInsideTheOutline() {
        PaintedPicture picture = new PaintedPicture("level1.png", 205, 155, game);
        HashSet<Integer> colors = new HashSet<Integer>();
        for (PaintableSurface shape : picture.expectedShapes) {
            // Each shape covers more than 100 pixels, and the expected colours include plain blue
            // and the blue-yellow green.
            assertTrue(shape.pixelCount > 100);
            colors.add(shape.computedColor().getColor());
        }
        assertEquals(4, picture.expectedShapes.size());
        assertTrue(colors.contains(blue.getColor()) && colors.contains(Color.rgb(0, 255, 65)));
        // Pixel (45, 100) lies inside an unpainted shape and (30, 110) on the black outline;
        // GameTest taps these same points at screen (580, 450) and (520, 490).
        assertEquals(Color.WHITE, picture.playerBitmap.getPixel(45, 100));
        assertEquals(Color.BLACK, picture.playerBitmap.getPixel(30, 110));

        // the outline and the white around the drawing are no shapes
        assertFalse(picture.paint(30, 110, blue));
        // A tap on the white background outside the drawing paints nothing and the pixel stays
        // white.
        assertFalse(picture.paint(175, 112, blue));
        assertEquals(Color.WHITE, picture.playerBitmap.getPixel(175, 112));
        // On this shape, red and the eraser both return false, while blue returns true.
        assertFalse(picture.paint(45, 100, red));
        assertFalse(picture.paint(45, 100, white));
        assertTrue(picture.paint(45, 100, blue));
        // Blue floods the whole shape, so (100, 80), far from the tap, turns blue as well. Only
        // one of the four shapes is correct, so the picture is not complete.
        assertEquals(blue.getColor(), picture.playerBitmap.getPixel(100, 80));
        assertEquals(1, picture.getShapesOkCount());
        assertFalse(picture.checkIsComplete());
    }
}
