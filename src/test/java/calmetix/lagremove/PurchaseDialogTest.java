/*
 * Checks PurchaseGate.showPurchaseDialog closed with its negative button. The dialog closes, the
 * result text is toasted and the onDismiss callback runs, but the callback only runs while the
 * activity is alive. The purchase flag stays false.
 */
package calmetix.lagremove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import billing.PurchaseGate;

@RunWith(RobolectricTestRunner.class)
public class PurchaseDialogTest {
    /**
     * Counts onDismiss calls. A new count is made for each test instance.
     */
    private final AtomicInteger dismissed = new AtomicInteger();

    private AlertDialog closePurchaseDialog(Activity activity) {
        PurchaseGate.showPurchaseDialog(activity, dismissed::incrementAndGet);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work posted by the click before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void resultToastsClosesTheDialogAndRunsOnDismissWhileTheActivityLives() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = closePurchaseDialog(activity);
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.purchase_result), ShadowToast.getTextOfLatestToast());
        assertEquals(1, dismissed.get());
        // After finish, a second dialog still toasts but must not run the callback again, so the
        // count stays 1.
        activity.finish();
        closePurchaseDialog(activity);
        assertEquals(1, dismissed.get());
        assertFalse(PurchaseGate.isPurchased());
        assertTrue(ShadowToast.shownToastCount() >= 2);
    }
}
