/*
 * Declares the audio interface, which has no methods here.
 */
package ventanita.gameFramework;

public interface Audio {
}
