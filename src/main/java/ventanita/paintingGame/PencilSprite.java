package ventanita.paintingGame;

import ventanita.gameFramework.Sprite;
import ventanita.paintingGame.screens.GameScreen;

public class PencilSprite extends Sprite {
	// segundos que tarda el lápiz en llegar
	private static final float K_MOVE_TIME = 0.3f;
	private GameScreen gameScreen;
	private double fromX, fromY;
	private float toX, toY;
	private float time;
	private boolean moving;

	public PencilSprite(int x, int y, GameScreen gameScreen) {
		this.x = x;
		this.y = y;
		this.gameScreen = gameScreen;
	}

	public void moveTo(float x, float y) {
		fromX = this.x;
		fromY = this.y;
		toX = x;
		toY = y;
		time = 0;
		moving = true;
	}

	public void update(float deltaTime) {
		if (!moving)
			return;
		time += deltaTime;
		float t = Math.min(time / K_MOVE_TIME, 1);
		x = fromX + (toX - fromX) * t;
		y = fromY + (toY - fromY) * t;
		if (t == 1) {
			moving = false;
			gameScreen.moveComplete(toX, toY);
		}
	}
}
