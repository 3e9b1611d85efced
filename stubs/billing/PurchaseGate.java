// Stand-in for the billing library's purchase gate: no store is reached, so every answer is unpaid
// unless a test's own call sets a purchase.
package billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.applovin.exoplayer2.a.u0_2;

import listeners.ConsentListener;
import listeners.Result;
import listeners.ResultListener;

public final class PurchaseGate {
    public static boolean testAccess;
    public static boolean testMode;
    private static boolean purchased;

    /** For tests only: nothing in the app sets a purchase. */
    public static void setPurchasedForTest(boolean value) {
        purchased = value;
    }

    public static boolean isPurchased() {
        return purchased;
    }

    public static boolean isPremium() {
        return purchased;
    }

    /** Shows the offer; with no store to buy from, closing it is the only outcome. */
    public static void showPurchaseDialog(Activity activity, Runnable onDismiss) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("Premium")
                .setMessage("Purchases are not available in this build.")
                .create();
        ResultListener listener = new u0_2(activity, dialog, onDismiss);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Close",
                (d, which) -> listener.onResult(Result.CANCELLED));
        dialog.show();
    }

    public static void showConsent(Activity activity, ConsentListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Consent")
                .setMessage("Allow personalised ads?")
                .setCancelable(false)
                .setPositiveButton("Agree", (d, which) -> listener.onConsent(true))
                .setNegativeButton("Decline", (d, which) -> listener.onConsent(false))
                .show();
    }
}
