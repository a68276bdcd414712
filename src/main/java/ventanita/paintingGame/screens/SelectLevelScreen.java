/*
 * Shows a 5-by-2 grid of numbered level tiles for the current book and starts the game when an
 * unlocked tile is tapped. The constructor computes each tile's position and absolute level number
 * once. present draws the background and then each tile, putting a lock image over levels above
 * the highest unlocked one. update maps the first touch-up to a grid cell and passes its 1-based
 * index to SelectLevel, which checks the unlock limit before switching to GameScreen. Tiles for
 * locked levels need the lock pixmap that resume loads.
 */
package ventanita.paintingGame.screens;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ventanita.gameFramework.AndroidGraphics;
import ventanita.gameFramework.Graphics;
import ventanita.gameFramework.Pixmap;
import ventanita.gameFramework.Screen;
import ventanita.gameFramework.TouchEvent;
import ventanita.paintingGame.Assets;
import ventanita.paintingGame.LevelManager;
import ventanita.paintingGame.PaintingGame;
import ventanita.paintingGame.R;

public class SelectLevelScreen extends Screen {
    private List<LevelThumbnail> thumbnails;

    private static final int K_COLS = 5;
    private static final int K_ROWS = 2;
    private static final int K_THUMBNAIL_WIDTH = 200;
    private static final int K_THUMBNAIL_HEIGHT = 150;
    /**
     * Tile text colors cycle by level number modulo 3, so level 4 uses colors[1].
     */
    private int[] colors = new int[3];
    private static final int SHADOW_OFFSET = 8;
    private Pixmap bitLockSm;

    public SelectLevelScreen(PaintingGame game) {
        super(game);
        colors[0] = Color.rgb(25, 254, 109);
        colors[1] = Color.parseColor("#fe9a21");
        colors[2] = Color.parseColor("#e809fe");


        Assets.playMusic(game,R.raw.main);

        Graphics g = game.getGraphics();
        int sw = g.getWidth();     // screen width
        int sh = g.getHeight();    // screen height


        thumbnails = new ArrayList<SelectLevelScreen.LevelThumbnail>();
        // This is the first level of the book: book 2 gives (2-1)*2*5+1 = 11, so the tiles show 11
        // to 20 in row-major order. SelectLevel uses LevelManager.K_LEVELS_PER_BOOK as the book
        // size, so tiles and taps only agree while that constant equals K_ROWS * K_COLS.
        int level = (LevelManager.currentBook - 1) * K_ROWS * K_COLS + 1;

        for (int j = 0; j < K_ROWS; j++) {
            for (int i = 0; i < K_COLS; i++) {
                // Centers the tile in its cell: with sw = 1280 each cell is 256 wide, so column 1
                // starts at 256 + (256-200)/2 = 284.
                int x0 = sw / K_COLS * i + ((sw / K_COLS) - K_THUMBNAIL_WIDTH) / 2;
                int y0 = sh / K_ROWS * j + ((sh / K_ROWS) - K_THUMBNAIL_HEIGHT) / 2;

                LevelThumbnail l = new LevelThumbnail(x0, y0, K_THUMBNAIL_WIDTH, K_THUMBNAIL_HEIGHT, level);
                thumbnails.add(l);
                level++;
            }
        }
    }

    @Override
    public void update(float deltaTime) {
        // Recojo eventos de touch
        Graphics g = game.getGraphics();

        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if (event.type == TouchEvent.TOUCH_UP) {

                // Integer division by the cell size gives the cell index, so a tap anywhere in the
                // cell counts, even outside the white tile. For example, x = 700 on a 1280-wide
                // screen gives 700/256 = 2.
                int col = event.x / (g.getWidth() / K_COLS);
                int row = event.y / (g.getHeight() / K_ROWS);
                SelectLevel(row * K_COLS + col + 1);
                // Only the first touch-up in a frame is handled, because SelectLevel may already
                // have replaced this screen.
                break;
            }
        }
    }

    private void SelectLevel(int relativeLevel) {
        // 1 a 10
        int level = (LevelManager.currentBook - 1) * LevelManager.K_LEVELS_PER_BOOK + relativeLevel;
        Log.w("DEBUG", "level: " + level);
        // A tap on a locked level is ignored. This is the same test draw uses to show the lock.
        if (level <= LevelManager.getMaxAvailableLevel()) {
            LevelManager.currentLevel = level;

            Assets.wood.start();
            game.setScreen(new GameScreen((PaintingGame) game));
        }
    }

    @Override
    public void present(float deltaTime) {
        AndroidGraphics g = (AndroidGraphics) game.getGraphics();
        g.drawPixmap(Assets.bitBackground, 0, 0);

        for (LevelThumbnail l : thumbnails) {
            l.draw(g);
        }

    }

    @Override
    public void pause() {
    }


    @Override
    public void resume() {
        // Releases the previously loaded lock image before loading a new one, so repeated resumes
        // replace it instead of piling up copies.
        if (bitLockSm != null) bitLockSm.dispose();
        bitLockSm = game.getGraphics().newPixmap("locksm.png", Graphics.PixmapFormat.ARGB8888);
    }

    @Override
    public void dispose() {
        // bitLockSm is only assigned in resume, so this relies on resume having run at least once.
        bitLockSm.dispose();
    }

    @Override
    public void back() {
        game.setScreen(new SelectBookScreen((PaintingGame) game));
    }


    /**
     * Holds one tile's top-left corner, size and absolute level number, all fixed at construction.
     */
    private class LevelThumbnail {
        // posicion superior izquierda
        public int x0;
        public int y0;
        public int mh;
        public int mw;


        public int level;

        public LevelThumbnail(int x0, int y0, int mw, int mh, int level) {
            this.x0 = x0;
            this.y0 = y0;
            this.level = level;
            this.mh = mh;
            this.mw = mw;
        }


        public void draw(AndroidGraphics g) {

            // The shadow is drawn first, 8 px down and right, so the white tile drawn next leaves
            // only its bottom and right edges showing.
            g.drawRect(x0 + SHADOW_OFFSET, y0 + SHADOW_OFFSET, mw, mh, Color.argb(200, 0, 0, 0));

            g.drawRect(x0, y0, mw, mh, Color.WHITE);


            Paint text = new Paint();
            text.setFlags(Paint.ANTI_ALIAS_FLAG);
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextScaleX(1.5f);

            text.setTypeface(Typeface.create(Assets.gameFontBig, Typeface.BOLD));

            int color = colors[level % colors.length];

            text.setColor(color);
            text.setTextSize(50);
            // With Align.CENTER, x is the horizontal middle of the text. The baseline sits about
            // two thirds of the way down the tile.
            g.drawText(Integer.toString(level), x0 + (mw / 2) - 7, y0 + (mh * 2 / 3) - 10, text);


            if (level > LevelManager.getMaxAvailableLevel()) {
                // The lock is centered on the tile and drawn over the number.
                g.drawPixmap(bitLockSm, x0 + (mw / 2) - (bitLockSm.getWidth() / 2), y0 + (mh / 2) - (bitLockSm.getHeight() / 2));
            }


        }


    }


}
