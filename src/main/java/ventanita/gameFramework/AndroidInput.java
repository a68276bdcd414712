/*
 * Supplies touch input by returning the event list of a single-touch handler, which is built on
 * the given view with the given x and y scale factors.
 */
package ventanita.gameFramework;

import java.util.List;

public class AndroidInput implements Input {
    TouchHandler touchHandler;

    public AndroidInput(AndroidGame game, AndroidFastRenderView view, float scaleX, float scaleY) {
            touchHandler = new SingleTouchHandler(view, scaleX, scaleY);
    }

    public List<TouchEvent> getTouchEvents() {
        return touchHandler.getTouchEvents();
    }
}
