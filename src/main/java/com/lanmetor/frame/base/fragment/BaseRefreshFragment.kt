/*
 * Wraps the fragment's view in a VpSwipeRefreshLayout unless refresh is disabled, so a pull reruns
 * requestNet and stopRefresh ends the spinner; onLazyLoad fires on the first resume only.
 */
package com.lanmetor.frame.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.frame.base.mvp.presenter.BasePresenter
import com.lanmetor.frame.widget.VpSwipeRefreshLayout

/**
 * A BaseNetFragment whose view can be pulled to refresh; onLazyLoad runs when it is first shown.
 */
abstract class BaseRefreshFragment<P : BasePresenter<*>> : BaseNetFragment<P>(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Null when isRefreshEnabled is false, so stopRefresh then does nothing and getRefreshLayout
     * returns null.
     */
    private var refreshLayout: VpSwipeRefreshLayout? = null
    /**
     * Belongs to the instance; a recreated fragment starts false and lazy-loads again.
     */
    private var loaded = false

    open fun isRefreshEnabled(): Boolean = true

    /** Runs once, the first time the fragment is resumed. */
    open fun onLazyLoad() {}

    open fun onLoadMore() {}

    override fun onRefresh() {
        requestNet()
    }

    fun getRefreshLayout(): SwipeRefreshLayout? = refreshLayout

    override fun stopRefresh() {
        refreshLayout?.isRefreshing = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (!isRefreshEnabled()) return view
        return VpSwipeRefreshLayout(context).also {
            it.addView(view)
            it.setOnRefreshListener(this)
            refreshLayout = it
        }
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            onLazyLoad()
        }
    }
}
