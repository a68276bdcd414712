package ventanita.gameFramework;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.util.DisplayMetrics;

public abstract class AndroidGame extends Activity {
    // --- TAMAÑO DEL FRAMEBUFFER: LAS PANTALLAS SE DIBUJAN SOBRE ÉL
    public static final int K_FRAMEBUFFER_WIDTH = 1280;
    public static final int K_FRAMEBUFFER_HEIGHT = 720;

    AndroidFastRenderView renderView;
    Graphics graphics;
    Audio audio;
    Input input;
    FileIO fileIO;
    Screen screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bitmap frameBuffer = Bitmap.createBitmap(K_FRAMEBUFFER_WIDTH, K_FRAMEBUFFER_HEIGHT, Config.RGB_565);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float scaleX = (float) K_FRAMEBUFFER_WIDTH / metrics.widthPixels;
        float scaleY = (float) K_FRAMEBUFFER_HEIGHT / metrics.heightPixels;

        renderView = new AndroidFastRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        input = new AndroidInput(this, renderView, scaleX, scaleY);
        screen = getStartScreen();
        setContentView(renderView);
    }

    @Override
    public void onResume() {
        super.onResume();
        screen.resume();
        renderView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        renderView.pause();
        screen.pause();
    }

    @Override
    public void onBackPressed() {
        synchronized (this) {
            screen.back();
        }
    }

    public Input getInput() {
        return input;
    }

    public Graphics getGraphics() {
        return graphics;
    }

    // el bucle del juego y el hilo de la UI cambian de pantalla: uno a la vez
    public synchronized void setScreen(Screen screen) {
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        this.screen = screen;
    }

    public Screen getCurrentScreen() {
        return screen;
    }

    public abstract Screen getStartScreen();
}
