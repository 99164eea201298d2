package pay.sdk.internal.core.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.bj.paysdk.view.PageLoadingView;

/**
 * A small dialog with the turning loading image and a message.
 */
public class LoadingDialog {
    /**
     * null whenever no dialog is held.
     */
    public Dialog dialog;

    public void show(Activity activity) {
        // The default message reads "loading".
        show(activity, "加载中...");
    }

    public void show(Activity activity, String msg) {
        // Closes any earlier dialog first; otherwise it would stay on screen with nothing left
        // holding it.
        dismiss();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // These are pixels, not dp.
        layout.setPadding(48, 48, 48, 48);
        PageLoadingView loadingView = new PageLoadingView(activity);
        layout.addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
        TextView msgView = new TextView(activity);
        msgView.setText(msg);
        layout.addView(msgView);

        dialog = new Dialog(activity);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when it was not showing; each show builds a new dialog.
        dialog = null;
    }
}
