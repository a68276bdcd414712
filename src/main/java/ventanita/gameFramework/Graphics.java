/*
 * Declares the drawing surface that the game renders to. It loads pixmaps from resources or named
 * files in a chosen pixel format, optionally at a target width and height. It draws rectangles,
 * single pixels, lines, and whole pixmaps or source rectangles of them, with colors given as ints.
 * It also reports the surface width and height.
 */
package ventanita.gameFramework;

import android.content.res.Resources;

public interface Graphics {
    public enum PixmapFormat {
        ARGB8888, ARGB4444, NODITHER, RGB565
    }

    public Pixmap newPixmap(Resources resources, int id, PixmapFormat format);

    public Pixmap newPixmap(String fileName, PixmapFormat format);

    public Pixmap newPixmap(String fileName, PixmapFormat format, int width, int height);

    public void drawRect(int x, int y, int width, int height, int color);

    public void clear(int color);

    public void drawPixel(int x, int y, int color);

    public void drawLine(int x, int y, int x2, int y2, int color);

    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
                           int srcWidth, int srcHeight);

    public void drawPixmap(Pixmap pixmap, int x, int y);

    public int getWidth();

    public int getHeight();
}
