/*
 * Wraps the activity's content view in a VpSwipeRefreshLayout when isRefreshEnabled is true, with
 * this activity as its refresh listener. The refresh indicator is turned off when stopRefresh,
 * requestError or requestFail is called, and errors and failures are then passed on to the base
 * handlers. refreshLayout stays null while refresh is disabled, so every handler checks it before
 * use.
 */
package com.lanmetor.frame.base.activity

import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.frame.base.mvp.presenter.BasePresenter
import com.lanmetor.frame.mvp.view.BaseView
import com.lanmetor.frame.data.bean.IBean
import com.lanmetor.frame.widget.VpSwipeRefreshLayout

/**
 * BaseRefreshActivity - 下拉刷新
 */

abstract class BaseRefreshActivity<P : BasePresenter<*>> : BaseNetActivity<P>(),
    BaseView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * This is set only by setContentView(View?) when refresh is enabled. A new layout replaces it
     * on each such call.
     */
    var refreshLayout: VpSwipeRefreshLayout? = null
    override fun stopRefresh() {
        if (refreshLayout != null && refreshLayout!!.isRefreshing) {
            refreshLayout!!.isRefreshing = false
        }
    }

    override fun requestError(msg: String, e: Throwable?, requestTag: Any) {
        // The indicator is turned off before the base error handling runs, so a failed request
        // does not leave it spinning.
        if (refreshLayout != null && refreshLayout!!.isRefreshing) {
            refreshLayout!!.isRefreshing = false
        }
        super.requestError(msg, e, requestTag)
    }

    override fun requestFail(
        bean: IBean?,
        status: Int,
        requestTag: Any
    ) {
        if (refreshLayout != null && refreshLayout!!.isRefreshing) {
            refreshLayout!!.isRefreshing = false
        }
        super.requestFail(bean, status, requestTag)
    }

    /**
     * Override this to return false to keep the plain content view. It is read only when
     * setContentView(View?) runs.
     */
    open val isRefreshEnabled: Boolean
        get() = true

    override fun setContentView(view: View?) {
        if (isRefreshEnabled) {
            refreshLayout = VpSwipeRefreshLayout(this)
            refreshLayout!!.setColorSchemeResources(
                android.R.color.holo_orange_light, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_red_light
            )
            // The caller's view becomes the only child of the refresh layout, which then fills the
            // parent.
            refreshLayout!!.addView(view)
            refreshLayout!!.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            refreshLayout!!.setOnRefreshListener(this)
            // The refresh layout, not the caller's view, becomes the activity's root content view.
            super.setContentView(refreshLayout)
        } else {
            super.setContentView(view)
        }
    }

}
