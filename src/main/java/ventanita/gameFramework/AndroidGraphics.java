package ventanita.gameFramework;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

public class AndroidGraphics implements Graphics {
    AssetManager assets;
    Bitmap frameBuffer;
    Canvas canvas;
    Paint paint = new Paint();
    Rect srcRect = new Rect();
    Rect dstRect = new Rect();

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.frameBuffer = frameBuffer;
        this.canvas = new Canvas(frameBuffer);
    }

    private Options options(PixmapFormat format) {
        Options options = new Options();
        if (format == PixmapFormat.RGB565)
            options.inPreferredConfig = Config.RGB_565;
        else if (format == PixmapFormat.ARGB4444)
            options.inPreferredConfig = Config.ARGB_4444;
        else
            options.inPreferredConfig = Config.ARGB_8888;
        return options;
    }

    public Pixmap newPixmap(Resources resources, int id, PixmapFormat format) {
        return new AndroidPixmap(BitmapFactory.decodeResource(resources, id, options(format)), format);
    }

    public Pixmap newPixmap(String fileName, PixmapFormat format) {
        try (InputStream in = assets.open(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options(format));
            if (bitmap == null)
                throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
            return new AndroidPixmap(bitmap, format);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
        }
    }

    public Pixmap newPixmap(String fileName, PixmapFormat format, int width, int height) {
        return newPixmap(fileName, format).createScaledBitmap(width, height, true);
    }

    public void clear(int color) {
        canvas.drawColor(color);
    }

    public void drawPixel(int x, int y, int color) {
        paint.setColor(color);
        canvas.drawPoint(x, y, paint);
    }

    public void drawLine(int x, int y, int x2, int y2, int color) {
        paint.setColor(color);
        canvas.drawLine(x, y, x2, y2, paint);
    }

    public void drawRect(int x, int y, int width, int height, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    public void drawRect(Rect rect, Paint paint) {
        canvas.drawRect(rect, paint);
    }

    public void drawText(String text, float x, float y, Paint paint) {
        canvas.drawText(text, x, y, paint);
    }

    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
                           int srcWidth, int srcHeight) {
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        dstRect.set(x, y, x + srcWidth, y + srcHeight);
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, null);
    }

    public void drawPixmap(Pixmap pixmap, int x, int y) {
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
    }

    public void drawPixmap(Pixmap pixmap, int x, int y, int alpha) {
        paint.setAlpha(alpha);
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, paint);
    }

    public void drawPixmap(Pixmap pixmap, Rect src, Rect dst, Paint paint) {
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, src, dst, paint);
    }

    public int getWidth() {
        return frameBuffer.getWidth();
    }

    public int getHeight() {
        return frameBuffer.getHeight();
    }
}
