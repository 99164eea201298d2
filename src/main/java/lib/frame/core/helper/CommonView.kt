package lib.frame.core.helper

import android.view.View

/**
 * Common view helpers of a screen: the toolbar and loading states live in BaseActivity.
 */
interface CommonView {
    /**
     * One listener serves all the views; onClick has to tell them apart.
     */
    fun setOnClickListener(views: Array<out View>, listener: View.OnClickListener) {
        views.forEach { it.setOnClickListener(listener) }
    }

    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hideView(view: View) {
        // GONE also gives up the view's space, unlike INVISIBLE.
        view.visibility = View.GONE
    }
}
