/*
 * Holds the game's shared images, sound effects, fonts and music in static fields, so screens
 * reach them without passing references. load fills the fonts, effects and images and then sets
 * loaded; dispose frees the images and effects and clears loaded. load must therefore run before
 * any use, and each load pairs with one dispose. Background music is handled apart: playMusic
 * replaces the current looping track and stopMusic releases it. Memory helpers log the free system
 * memory in mebibytes between loading steps.
 */
package ventanita.paintingGame;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.Log;

import ventanita.gameFramework.AndroidGame;
import ventanita.gameFramework.Graphics;
import ventanita.gameFramework.Pixmap;

public class Assets {

    public static Pixmap bitLogoSm;
    public static Pixmap bitBackground;
    public static Pixmap bitPopup;
    public static Pixmap bitPalette;
    public static Pixmap bitMusicOn;
    public static Pixmap bitMusicOff;
    public static Pixmap bitStar;

    public static MediaPlayer music;

    // --- POSICIÓN DEL BOTÓN MUSICA
    public static final int K_MUSIC_ICON_LEFT = 20;
    public static final int K_MUSIC_ICON_TOP = 650;

    // --- LOS SONIDOS DEL JUEGO
    public static MediaPlayer chime;
    public static MediaPlayer bubbles;
    public static MediaPlayer wood;
    public static MediaPlayer stars;

    // --- LA FUENTE DEL TEXTO DEL JUEGO
    public static Typeface gameFont;
    public static Typeface gameFontBig;

    /**
     * True only between a completed load and the next dispose.
     */
    public static boolean loaded = false;
    public static void load(AndroidGame game) {

        gameFont = Typeface.createFromAsset(game.getAssets(), "jellyka.ttf");
        gameFontBig = Typeface.createFromAsset(game.getAssets(), "junebug.ttf");

        // MediaPlayer.create returns an already prepared player, so startSound can start these
        // directly.
        chime = MediaPlayer.create(game, R.raw.chime);
        bubbles = MediaPlayer.create(game, R.raw.bubbles);
        wood = MediaPlayer.create(game, R.raw.wood);
        stars = MediaPlayer.create(game, R.raw.stars);

        LogMemory("2", game);

        bitLogoSm = game.getGraphics().newPixmap("logosm.png", Graphics.PixmapFormat.ARGB8888);
        // The background needs no alpha, so RGB565 uses half the bytes per pixel of ARGB8888.
        bitBackground = game.getGraphics().newPixmap("background.jpg", Graphics.PixmapFormat.RGB565);
        LogMemory("6", game);
        bitPopup = game.getGraphics().newPixmap("popup.png", Graphics.PixmapFormat.ARGB8888);
        LogMemory("7", game);
        bitPalette = game.getGraphics().newPixmap("pallete.png", Graphics.PixmapFormat.ARGB8888);        LogMemory("8", game);
        bitMusicOn = game.getGraphics().newPixmap("musicon.png", Graphics.PixmapFormat.ARGB8888);
        bitMusicOff = game.getGraphics().newPixmap("musicoff.png", Graphics.PixmapFormat.ARGB8888);

        bitStar = game.getGraphics().newPixmap("star.png", Graphics.PixmapFormat.ARGB8888);

        loaded = true;
    }
    
    /**
     * Play-button images are not stored in a field, so the caller owns each returned pixmap and
     * must dispose it.
     */
    public static Pixmap loadPlay1(AndroidGame game){
    	return game.getGraphics().newPixmap("play1.png", Graphics.PixmapFormat.ARGB8888);
    }
    public static Pixmap loadPlay2(AndroidGame game){
    	return game.getGraphics().newPixmap("play2.png", Graphics.PixmapFormat.ARGB8888);
    }
    
    public static void LogMemory(String k, Context c){
        // The tag is MEM followed by k, so load's checkpoints show up as MEM2, MEM6, MEM7 and
        // MEM8.
        Log.w("MEM" + k, "" + getAvailableMem(c));
    }

    public static long getAvailableMem(Context c){
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Converts bytes to mebibytes by integer division: 3,670,016 bytes gives 3.
        return mi.availMem / 1048576L;
    }

    public static void startSound(MediaPlayer sound ) {
        sound.start();
    }

    public static void playMusic(Context context, int music_id) {
        // Stopping first releases any earlier track, so at most one music player exists at a time.
        stopMusic();
        music = MediaPlayer.create(context, music_id);
        // Looping keeps the track playing until stopMusic or the next playMusic.
        music.setLooping(true);
        music.start();
    }

    public static void stopMusic() {
        if (music != null) {
            music.stop();
            music.release();
            // Clearing the field makes a second stopMusic do nothing.
            music = null;
        }
    }

    public static void dispose() {
        // Frees only what load created; the music player is left alone, so stopMusic must be
        // called separately.
        bitLogoSm.dispose();
        bitBackground.dispose();
        bitPopup.dispose();
        bitPalette.dispose();
        bitMusicOn.dispose();
        bitMusicOff.dispose();
        bitStar.dispose();

        chime.release();
        bubbles.release();
        wood.release();
        stars.release();

        loaded = false;
    }

}
