/*
 * Stand-in for Google Play's in-app billing helper, which can't be had here.
 * It answers every purchase unpaid; only a test's own call to answerPaid() changes that.
 */
package ventanita.util;

import android.app.Activity;
import android.content.Context;

public class IabHelper {
    private boolean paid;

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public IabHelper(Context context) {
    }

    public void answerPaid() {
        paid = true;
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (paid)
            listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku));
        else
            listener.onIabPurchaseFinished(new IabResult(1, "User canceled"), null);
    }
}
