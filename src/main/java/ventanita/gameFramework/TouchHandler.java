/*
 * Declares a view touch listener that also reports per-pointer down state and coordinates, and
 * returns collected touch events.
 */
package ventanita.gameFramework;

import android.view.View;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
    public boolean isTouchDown(int pointer);

    public int getTouchX(int pointer);

    public int getTouchY(int pointer);

    public List<TouchEvent> getTouchEvents();
}
