package ventanita.paintingGame;

import android.graphics.Color;
import android.graphics.Paint;

public class Paints {
	// la sombra que se pinta detrás de un dibujo
	public static final Paint shadow = new Paint();

	static {
		shadow.setColor(Color.WHITE);
		shadow.setShadowLayer(10, 8, 8, Color.argb(200, 0, 0, 0));
	}
}
