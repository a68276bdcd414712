package ventanita.gameFramework;

import android.graphics.Bitmap;

public class AndroidPixmap implements Pixmap {
    Bitmap bitmap;
    Graphics.PixmapFormat format;

    public AndroidPixmap(Bitmap bitmap, Graphics.PixmapFormat format) {
        this.bitmap = bitmap;
        this.format = format;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public Graphics.PixmapFormat getFormat() {
        return format;
    }

    public void dispose() {
        bitmap.recycle();
    }

    public Pixmap createScaledBitmap(int newW, int newH, boolean filter) {
        return new AndroidPixmap(Bitmap.createScaledBitmap(bitmap, newW, newH, filter), format);
    }

    // copia que se puede modificar
    public Pixmap duplicate() {
        return new AndroidPixmap(bitmap.copy(bitmap.getConfig(), true), format);
    }

    public int getPixel(int x, int y) {
        return bitmap.getPixel(x, y);
    }

    public void setPixel(int x, int y, int color) {
        bitmap.setPixel(x, y, color);
    }
}
