/*
 * Declares an image handle with size, pixel format, per-pixel read and write, scaled copies,
 * duplication, and release through dispose.
 */
package ventanita.gameFramework;

public interface Pixmap {
    public int getWidth();

    public int getHeight();

    public Graphics.PixmapFormat getFormat();

    public void dispose();

    public Pixmap createScaledBitmap(int newW, int newH, boolean filter);

    public Pixmap duplicate();

    public int getPixel(int x, int y);

    public void setPixel(int x, int y, int color);
}
