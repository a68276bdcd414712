package ventanita.paintingGame;

import ventanita.gameFramework.Sprite;

public class Star extends Sprite {
	private static final double K_SPEED = 200;	// pixeles por segundo
	private static final double K_FADE = 255;	// alfa por segundo
	private double angle;

	public Star(int x, int y, int angle, double size) {
		this.x = x;
		this.y = y;
		this.angle = Math.toRadians(angle);
		this.size = size;
		this.alfa = 255;
	}

	public void update(float deltaTime) {
		x += Math.cos(angle) * K_SPEED * deltaTime;
		y += Math.sin(angle) * K_SPEED * deltaTime;
		alfa = Math.max(alfa - K_FADE * deltaTime, 0);
	}
}
