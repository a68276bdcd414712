/*
 * Shows the title screen in three timed phases: a one-second fade-in, a wait for any tap, and a
 * one-second exit animation that ends in SelectBookScreen. update moves between phases using the
 * time field it adds to each frame, and present reads the same time, capped at 1, to work out
 * alpha, position and size. resume loads the shared assets when needed, along with the first
 * play-button image.
 */
package ventanita.paintingGame.screens;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

import ventanita.gameFramework.AndroidGraphics;
import ventanita.gameFramework.Pixmap;
import ventanita.gameFramework.Screen;
import ventanita.gameFramework.TouchEvent;
import ventanita.paintingGame.Assets;
import ventanita.paintingGame.PaintingGame;
import ventanita.paintingGame.R;

public class MainScreen extends Screen {
	enum ScreenState {
		goingIn,
		normal,
		goingOut
	}

	private ScreenState screenState = ScreenState.goingIn;
	private Pixmap bitPlay;
	private float time;

	public MainScreen(PaintingGame game)
	{
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		switch (screenState) {
			case goingIn:
				// time is reset to 0 by resume and on the tap, so each timed phase lasts just over
				// one second.
				if (time > 1)
					screenState = ScreenState.normal;
				break;
			case normal:
				List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
				int len = touchEvents.size();
				for(int i = 0; i < len; i++)
				{
					TouchEvent event = touchEvents.get(i);
					if(event.type == TouchEvent.TOUCH_UP)
					{
						Assets.wood.start();
						screenState = ScreenState.goingOut;
						bitPlay.dispose();
						bitPlay = Assets.loadPlay2(game);
						time = 0;
						// Returning skips the time increment, so goingOut starts at exactly 0.
						return;
					}
				}
				break;
			case goingOut:
				if (time > 1)
					game.setScreen(new SelectBookScreen((PaintingGame) game));
				break;
		}
		time = time + deltaTime;
	}

	@Override
	public void present(float deltaTime) {
		AndroidGraphics ag = (AndroidGraphics) game.getGraphics();
		float t = Math.min(time, 1);
		switch (screenState) {
			case goingIn:
				ag.clear(Color.WHITE);
				ag.drawPixmap(Assets.bitBackground, 0, 0, (int) (255.0 * t));
				// The logo slides in from above: its top is t * h - h, which moves from -h at t =
				// 0 to 0 at t = 1.
				ag.drawPixmap(Assets.bitLogoSm, 0, (int) (t * Assets.bitLogoSm.getHeight() - Assets.bitLogoSm.getHeight()));
				break;
			case normal:
				ag.drawPixmap(Assets.bitBackground, 0, 0);
				ag.drawPixmap(Assets.bitLogoSm, 0, 0);
				ag.drawPixmap(bitPlay, (ag.getWidth() - bitPlay.getWidth()) / 2, (ag.getHeight() - bitPlay.getHeight()) / 2);
				break;
			default:
				int alfa = (int) (255.0 * (1 - t));
				ag.drawPixmap(Assets.bitBackground, 0, 0);
				ag.drawPixmap(bitPlay, (ag.getWidth() - bitPlay.getWidth()) / 2, (ag.getHeight() - bitPlay.getHeight()) / 2, alfa);
				// At t = 0.5 on a 1280-pixel-wide screen, the logo starts at (640, 640), is 300
				// pixels larger each way and has alpha 127.
				int x0 = (int) (ag.getWidth() * t);
				int w = (int) (Assets.bitLogoSm.getWidth() + 600 * t);
				int h = (int) (Assets.bitLogoSm.getHeight() + 600 * t);
				Rect r = new Rect(x0, x0, x0 + w, x0 + h);
				Paint p = new Paint();
				p.setAlpha(alfa);
				ag.drawPixmap(Assets.bitLogoSm, null, r, p);
				break;
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		if (!Assets.loaded)
			Assets.load(game);

		Assets.playMusic(game, R.raw.main);

		if (bitPlay != null) bitPlay.dispose();
		bitPlay = Assets.loadPlay1(game);
		time = 0;
	}

	@Override
	public void dispose() {
		bitPlay.dispose();
		bitPlay = null;
	}

	@Override
	public void back() {
		// Leaving the title screen ends the game, so the music and the shared assets are released
		// here.
		game.finish();
		Assets.stopMusic();
		Assets.dispose();
		System.gc();
	}
}
