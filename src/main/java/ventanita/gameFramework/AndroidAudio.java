/*
 * Implements Audio with a constructor that takes the game and keeps nothing from it.
 */
package ventanita.gameFramework;

public class AndroidAudio implements Audio{
 
    public AndroidAudio(AndroidGame game) {
    }
}
