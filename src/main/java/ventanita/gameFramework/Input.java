/*
 * Declares the input source, which returns a list of touch events.
 */
package ventanita.gameFramework;

import java.util.List;

public interface Input {
    public List<TouchEvent> getTouchEvents();
}
