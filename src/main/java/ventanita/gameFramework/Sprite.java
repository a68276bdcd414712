/*
 * Holds a position, alfa and size as plain public doubles, with the position starting at the
 * origin.
 */
package ventanita.gameFramework;

public class Sprite {
    public double x = 0;
    public double y = 0;
    public double alfa;
    public double size;
}
