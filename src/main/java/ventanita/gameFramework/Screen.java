/*
 * Base class for game screens, each bound to the game it was constructed with. Subclasses
 * implement update, present, pause, resume, dispose and back. Shared helpers load a resource
 * pixmap in ARGB8888 through the game's graphics, and test whether a touch lies inside a
 * rectangle.
 */
package ventanita.gameFramework;

public abstract class Screen {
    protected final AndroidGame game;
    public boolean disposed = false;

    public Screen(AndroidGame game) {
        this.game = game;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    protected Pixmap newPixmap(int id) {
        return game.getGraphics().newPixmap(game.getResources(), id, Graphics.PixmapFormat.ARGB8888);
    }

    public abstract void back();

    /**
     * The test is strictly inside: for a box at x 10 with width 20, touch x values 11 to 28 pass,
     * while 10 and 29 fail.
     */
    protected boolean inBounds(TouchEvent touchEvent, int x, int y, int width,
                               int height) {
        if (touchEvent.x > x && touchEvent.x < x + width - 1 && touchEvent.y > y
                && touchEvent.y < y + height - 1) {

            return true;
        } else {
            return false;
        }
    }
}
