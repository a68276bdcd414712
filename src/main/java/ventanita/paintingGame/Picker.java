package ventanita.paintingGame;

import android.graphics.Color;
import android.util.Log;

public class Picker {
	public static int radious;
	public int R;
	public int G;
	public int B;
	// posición en la paleta
	public int left;
	public int top;

	public Picker(int r, int g, int b) {
		this.R = r;
		this.G = g;
		this.B = b;
	}

	public Picker(int color) {
		this(Color.red(color), Color.green(color), Color.blue(color));
	}

	public int getColor() {
		return Color.rgb(R, G, B);
	}

	// el blanco borra
	public boolean isEraser() {
		return getColor() == Color.WHITE;
	}

	public void log(int k) {
		Log.w("PICKER" + k, R + ", " + G + ", " + B);
	}
}
