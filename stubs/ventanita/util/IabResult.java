/* Stand-in for Google Play's in-app billing result: see IabHelper. */
package ventanita.util;

public class IabResult {
    private int response;
    private String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isFailure() {
        return response != 0;
    }

    /**
     * The real class describes the response in words; this stub prints the bare code.
     */
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
