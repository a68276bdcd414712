/* Stand-in for Google Play's in-app billing purchase: see IabHelper. */
package ventanita.util;

public class Purchase {
    private String sku;

    /**
     * The real class reads the SKU from the purchase JSON.
     */
    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
