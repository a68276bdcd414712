/*
 * Fades splash.png in and out on a white background, then moves to MainScreen. present advances
 * the time counter by deltaTime and derives the alpha from it, while update only reads that
 * counter. The transition therefore depends on present being called every frame. Back finishes the
 * activity.
 */
package ventanita.paintingGame.screens;

import android.graphics.Color;

import ventanita.gameFramework.AndroidGraphics;
import ventanita.gameFramework.Graphics;
import ventanita.gameFramework.Pixmap;
import ventanita.gameFramework.Screen;
import ventanita.paintingGame.Assets;
import ventanita.paintingGame.PaintingGame;

/**
 * SplashScreen muestra la imagen splash.png con un fundido de entrada y salida
 *
 */
public class SplashScreen extends Screen {

    PaintingGame game;
    Pixmap bitSplash;
    /**
     * Seconds elapsed, accumulated only in present.
     */
    double time;

    /**
     * Timeline in seconds: blank until 2, fade in from 2 to 3, fully shown from 3 to 7, fade out
     * from 7 to 8, blank from 8 to 9, then leave after 9.
     */
    static int K_ANIMATION_START = 2;

    static int K_ANIMATION_MAXALFA_0 = 3;
    static int K_ANIMATION_MAXALFA_1 = 7;

    static int K_ANIMATION_MINALFA = 8;
    static int K_ANIMATION_END = 9;


    public SplashScreen(PaintingGame mainActivity) {
        super(mainActivity);
        game = mainActivity;


        Assets.LogMemory("splash-0", game);
        bitSplash = game.getGraphics().newPixmap("splash.png", Graphics.PixmapFormat.RGB565);
        Assets.LogMemory("splash-1", game);

        time = 0;
    }

    @Override
    public void update(float deltaTime) {


        if (time > K_ANIMATION_END) {
            // Fetches pending touch events and discards them before switching screens.
            game.getInput().getTouchEvents();
            game.setScreen(new MainScreen(game));        // paso al siguiente screen
        }


    }

    @Override
    public void present(float deltaTime) {
        int alfa;

        time += deltaTime;

        // At exactly time = 8 the last branch runs instead and also yields 0.
        if (time < K_ANIMATION_START || time > K_ANIMATION_MINALFA) {
            alfa = 0;
        } else if (time < K_ANIMATION_MAXALFA_0) {
            // Linear ramp: at time 2.5 this gives (0.5*255)/1 = 127.
            alfa = (int) (((time - K_ANIMATION_START) * 255) / (K_ANIMATION_MAXALFA_0 - K_ANIMATION_START));
        } else if (time >= K_ANIMATION_MAXALFA_0 && time < K_ANIMATION_MAXALFA_1) {
            alfa = 255;
        } else {
            // Mirror ramp: at time 7.5 this gives 255 - 127 = 128.
            alfa = 255 - (int) (((time - K_ANIMATION_MAXALFA_1) * 255) / (K_ANIMATION_MINALFA - K_ANIMATION_MAXALFA_1));
        }

        AndroidGraphics g = (AndroidGraphics) game.getGraphics();
        g.clear(Color.WHITE);
        // The image is centered on screen, and the fade comes from the alpha argument rather than
        // the pixmap's own pixels.
        g.drawPixmap(bitSplash, (g.getWidth() - bitSplash.getWidth()) / 2, (g.getHeight() - bitSplash.getHeight()) / 2, alfa);
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        if (bitSplash != null) {
            bitSplash.dispose();
            bitSplash = null;
        }
    }

    @Override
    public void back() {
        //Salgo de la aplicación
        game.finish();
    }


}
