/*
 * Wraps the view built by the superclass in a VpSwipeRefreshLayout with a four-colour spinner and
 * registers itself as the refresh listener, so subclasses get pull-to-refresh without changing
 * their own layouts.
 */
package com.lanmetor.frame.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.frame.base.mvp.presenter.BasePresenter
import app.frame.base.mvp.view.RefreshView
import com.lanmetor.frame.widget.VpSwipeRefreshLayout

abstract class LazyLoadBaseRefreshFragment<P : BasePresenter<*>> : LazyLoadBaseFragment<P>(), SwipeRefreshLayout.OnRefreshListener, RefreshView {

    lateinit var mSwipeRefreshLayout: VpSwipeRefreshLayout

    /**
     * The returned view is the refresh layout, not the inflated content. mSwipeRefreshLayout is
     * only set here and must not be read earlier.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        mSwipeRefreshLayout = VpSwipeRefreshLayout(context)
        mSwipeRefreshLayout.setColorSchemeResources(
            android.R.color.holo_orange_light,
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_red_light
        )
        mSwipeRefreshLayout.addView(view)
        mSwipeRefreshLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mSwipeRefreshLayout.setOnRefreshListener(this)
        return mSwipeRefreshLayout
    }

    /**
     * The base handler only stops the spinner, so overrides should call super to keep that
     * behaviour.
     */
    override fun onRefresh() {
        if (mSwipeRefreshLayout.isRefreshing){
            mSwipeRefreshLayout.isRefreshing = false
        }
    }
}
