package pay.sdk.internal.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * Dialogs of the cashier.
 */
public final class DialogUtils {

    /** A question with two buttons, left and right; either closes the dialog, then runs its listener. */
    public static void showConfirmDialog(String title, String msg, String leftText, String rightText,
                                         final View.OnClickListener leftListener, final View.OnClickListener rightListener, Activity activity) {
        // Not cancelable, so back and outside taps do nothing and one of the two listeners always
        // runs. Negative is the left button and positive the right. Each listener gets the pressed
        // Button as its view, and neither may be null.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(leftText, (dialog, which) -> leftListener.onClick(((AlertDialog) dialog).getButton(which)))
                .setPositiveButton(rightText, (dialog, which) -> rightListener.onClick(((AlertDialog) dialog).getButton(which)))
                .show();
    }
}
