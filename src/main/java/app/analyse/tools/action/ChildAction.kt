package app.analyse.tools.action

import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.v3.MessageDialog

/**
 * Actions that ask the user to watch an ad first.
 */
object ChildAction {
    /** Tells why an ad is needed; confirming goes on (no ad is shown in this build). */
    fun showAdDialog(activity: AppCompatActivity, message: String, onRewarded: () -> Unit) {
        // onRewarded runs only from the confirm button; cancelling never calls it.
        MessageDialog.show(activity, "提示", message, "观看广告", "取消")
            .setOnOkButtonClickListener { _, _ ->
                onRewarded()
                false
            }
    }
}
