/*
 * Declares the file input and output interface, which has no methods here.
 */
package ventanita.gameFramework;

public interface FileIO {
}
