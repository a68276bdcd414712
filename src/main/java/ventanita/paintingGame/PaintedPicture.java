package ventanita.paintingGame;

import android.graphics.Color;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;

import ventanita.gameFramework.AndroidGame;
import ventanita.gameFramework.Graphics;
import ventanita.gameFramework.Pixmap;

/**
 * El dibujo que pinta el jugador: sus formas son las zonas de un mismo color
 * separadas por el contorno oscuro. El blanco queda fuera del dibujo.
 */
public class PaintedPicture {
	private static final int K_OUTLINE = -1;
	private static final int K_UNVISITED = -2;
	private static final int K_DARK = 80;	// un pixel más oscuro es contorno

	public Pixmap playerBitmap;
	public ArrayList<PaintableSurface> expectedShapes = new ArrayList<PaintableSurface>();
	private ArrayList<PaintableSurface> playerShapes = new ArrayList<PaintableSurface>();
	private int[] shapes;	// la forma de cada pixel, o K_OUTLINE
	private int width;

	public PaintedPicture(String fileName, int width, int height, AndroidGame game) {
		this.width = width;
		// sin filtrar, los colores quedan exactos
		Pixmap picture = game.getGraphics().newPixmap(fileName, Graphics.PixmapFormat.ARGB8888).createScaledBitmap(width, height, false);
		playerBitmap = picture.duplicate();
		shapes = new int[width * height];
		Arrays.fill(shapes, K_UNVISITED);
		for (int i = 0; i < shapes.length; i++) {
			int color = picture.getPixel(i % width, i / width);
			if (isOutside(color))
				shapes[i] = K_OUTLINE;
			else if (shapes[i] == K_UNVISITED)
				findShape(picture, i, color, height);
		}
		picture.dispose();
		for (int shape = 0; shape < playerShapes.size(); shape++)
			fill(shape, Color.WHITE);
	}

	private boolean isOutside(int color) {
		return color == Color.WHITE || Math.max(Color.red(color), Math.max(Color.green(color), Color.blue(color))) < K_DARK;
	}

	private void findShape(Pixmap picture, int start, int color, int height) {
		int shape = expectedShapes.size();
		PaintableSurface expected = new PaintableSurface();
		expected.paint(new Picker(color));
		ArrayDeque<Integer> pending = new ArrayDeque<Integer>();
		shapes[start] = shape;
		pending.push(start);
		while (!pending.isEmpty()) {
			int i = pending.pop();
			int x = i % width, y = i / width;
			expected.pixelCount++;
			int[] next = { x > 0 ? i - 1 : -1, x < width - 1 ? i + 1 : -1, y > 0 ? i - width : -1, y < height - 1 ? i + width : -1 };
			for (int n : next)
				if (n >= 0 && shapes[n] == K_UNVISITED && picture.getPixel(n % width, n / width) == color) {
					shapes[n] = shape;
					pending.push(n);
				}
		}
		expectedShapes.add(expected);
		playerShapes.add(new PaintableSurface());
	}

	private void fill(int shape, int color) {
		for (int i = 0; i < shapes.length; i++)
			if (shapes[i] == shape)
				playerBitmap.setPixel(i % width, i / width, color);
	}

	// pinta la forma que está en (x, y); devuelve true si ya tiene el color esperado
	public boolean paint(int x, int y, Picker picker) {
		int shape = shapes[y * width + x];
		if (shape == K_OUTLINE)
			return false;
		PaintableSurface surface = playerShapes.get(shape);
		surface.paint(picker);
		fill(shape, surface.computedColor().getColor());
		return surface.equals(expectedShapes.get(shape));
	}

	public int getShapesOkCount() {
		int count = 0;
		for (int shape = 0; shape < playerShapes.size(); shape++)
			if (playerShapes.get(shape).equals(expectedShapes.get(shape)))
				count++;
		return count;
	}

	public boolean checkIsComplete() {
		return getShapesOkCount() == expectedShapes.size();
	}

	public void dispose() {
		playerBitmap.dispose();
	}
}
