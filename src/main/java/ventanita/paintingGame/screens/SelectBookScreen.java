/*
 * Lets the player choose one of three books. present draws the books side by side and records each
 * book's screen rectangle, and update checks finger lifts against those rectangles. Depending on
 * LevelManager, a chosen book starts the purchase of book 2, opens SelectLevelScreen or shows a
 * toast. Bitmaps are loaded in resume and released in dispose.
 */
package ventanita.paintingGame.screens;

import android.graphics.Rect;
import android.util.Log;

import java.util.List;

import ventanita.gameFramework.AndroidGame;
import ventanita.gameFramework.Graphics;
import ventanita.gameFramework.Graphics.PixmapFormat;
import ventanita.gameFramework.Pixmap;
import ventanita.gameFramework.Screen;
import ventanita.gameFramework.TouchEvent;
import ventanita.paintingGame.Assets;
import ventanita.paintingGame.LevelManager;
import ventanita.paintingGame.PaintingGame;
import ventanita.paintingGame.R;

public class SelectBookScreen extends Screen {
    private static final int K_BOOK_COUNT = 3;
    private Pixmap pixTitle;
    private Pixmap pixCommingSoon;
    private Pixmap pixBuy;
    /**
     * pixBook is indexed from 0, while recBook uses the book numbers 1 to 3 and leaves slot 0
     * empty.
     */
    private Pixmap[] pixBook;
    private Rect[] recBook;
	private final static int K_OFFSET_BUY_LEFT = 150;
	private final static int K_OFFSET_BUY_TOP = 170;
    private final static int K_BOOK_SHADOW = 10;
    private static final int SHADOW_OFFSET = 8;
	private final static int K_TITLE_TOP = 50;


	public SelectBookScreen(AndroidGame game) {
        super(game);
        Assets.playMusic(game, R.raw.main);
    }

    /**
     * recBook is filled by present, so touches are checked against the layout of the last drawn
     * frame. The first hit ends the scan, and any remaining events in this batch are skipped.
     */
    public void update(float deltaTime) {
        List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) {
            TouchEvent event = touchEvents.get(i);
            if(event.type == TouchEvent.TOUCH_UP) {
                for (int book = 1; book <= K_BOOK_COUNT; book++)
                    if (recBook[book].contains(event.x, event.y))
                    {
                        SelectBook(book);
                        return;
                    }
            }
        }
    }

    private void SelectBook(int book) {
		Log.w("DEBUG", "book: " + book);
		// Book 2 is treated as a purchase while LevelManager.isLevelBougth(2) is false, and only
		// after that does the availability check apply to it.
		if (book == 2 && !LevelManager.isLevelBougth(2))
		{
			LevelManager.buyBook(2);
		}
        else if (LevelManager.isAvailable(book))
		{
			LevelManager.currentBook = book;
            Assets.wood.start();
			game.setScreen(new SelectLevelScreen((PaintingGame) this.game));
		}
		else
		{
			((PaintingGame) this.game).showToast("We are working on it :)");
		}
    };

    public void present(float deltaTime) {
        recBook = new Rect[K_BOOK_COUNT + 1];
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.bitBackground, 0, 0);
		g.drawPixmap(pixTitle, (g.getWidth() - pixTitle.getWidth()) / 2, K_TITLE_TOP);
        for (int book = 1; book <= K_BOOK_COUNT; book++) {
            // Book centres sit at quarters of the width, shifted left by the shadow size. On a
            // 1280-pixel-wide screen, book 1 is centred at 320 - 10 = 310, and its left edge is
            // half the book's width further left.
            int x =g.getWidth() / 4 * book - pixBook[book - 1].getWidth() / 2 - K_BOOK_SHADOW;
            int y = (g.getHeight() - pixBook[book - 1].getHeight()) / 2;
            recBook[book] = new Rect(x, y, x + pixBook[book - 1].getWidth(), y + pixBook[book - 1].getHeight());
            g.drawPixmap(pixBook[book - 1], x, y);
			if (book == 2 && !LevelManager.isLevelBougth(2))
                g.drawPixmap(pixBuy, x + K_OFFSET_BUY_LEFT, y + K_OFFSET_BUY_TOP);
            // Book 3 always shows the coming-soon badge, at the same offset from the book's corner
            // as the buy badge.
            if (book == 3)
                g.drawPixmap(pixCommingSoon, x + K_OFFSET_BUY_LEFT, y + K_OFFSET_BUY_TOP);
        }
    }

    public void pause() {
    }

    public void resume() {
		// A non-null pixTitle means the bitmaps were already loaded, so a later resume first
		// releases every bitmap through dispose.
		if (pixTitle != null) dispose();
		pixTitle = game.getGraphics().newPixmap("selectbook.png", PixmapFormat.ARGB8888);
		pixCommingSoon = game.getGraphics().newPixmap("commingsoon.png", PixmapFormat.ARGB8888);
        pixBook = new Pixmap[K_BOOK_COUNT];
        pixBuy = game.getGraphics().newPixmap("buy.png", PixmapFormat.ARGB8888);
        for (int book =1; book <= K_BOOK_COUNT; book++)
            pixBook[book - 1] = game.getGraphics().newPixmap("book" + book + ".png", PixmapFormat.ARGB8888);
    }

    public void dispose() {
		pixTitle.dispose();
		pixCommingSoon.dispose();
        pixBuy.dispose();
        for (Pixmap book : pixBook)
            book.dispose();
    }

	@Override
	public void back() {
		game.setScreen(new MainScreen((PaintingGame) this.game));
	}
}
