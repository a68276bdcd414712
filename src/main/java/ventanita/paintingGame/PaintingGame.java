package ventanita.paintingGame;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

import ventanita.gameFramework.AndroidGame;
import ventanita.gameFramework.Screen;
import ventanita.paintingGame.screens.SplashScreen;
import ventanita.util.IabHelper;

public class PaintingGame extends AndroidGame {
	// --- LOS COLORES PARA PINTAR: 0 BLANCO (LA GOMA), 1 AZUL, 2 AMARILLO, 3 ROJO
	// sus tonos no son opuestos, así toda mezcla tiene un tono definido
	public ArrayList<Picker> pickers = new ArrayList<Picker>();
	public IabHelper mHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		pickers.add(new Picker(Color.WHITE));
		pickers.add(new Picker(0, 90, 255));
		pickers.add(new Picker(255, 220, 0));
		pickers.add(new Picker(255, 0, 0));
		super.onCreate(savedInstanceState);
		mHelper = new IabHelper(this);
		LevelManager.loadLevels(this, pickers);
	}

	@Override
	public Screen getStartScreen() {
		return new SplashScreen(this);
	}

	// se llama desde el hilo del juego
	public void showToast(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(PaintingGame.this, text, Toast.LENGTH_LONG).show();
			}
		});
	}
}
