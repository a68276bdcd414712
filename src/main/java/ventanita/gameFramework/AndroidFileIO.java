/*
 * Implements FileIO with a constructor that takes the game and keeps nothing from it.
 */
package ventanita.gameFramework;

public class AndroidFileIO implements FileIO {

    public AndroidFileIO(AndroidGame game) {
    }
}
