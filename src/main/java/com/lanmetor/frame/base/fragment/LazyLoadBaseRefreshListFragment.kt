/*
 * Builds a list screen on the refresh fragment. initView finds the RecyclerView and attaches a
 * layout manager, the adapter, a FrameLoadMoreView and an optional empty view. Subclasses must
 * assign mBaseAdapter before initView runs, because it is lateinit and read there. A refresh turns
 * load-more back on, and resetLoadMore ends paging and returns the page to 1.
 */
package com.lanmetor.frame.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.frame.base.mvp.presenter.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanmetor.frame.R
import com.lanmetor.frame.widget.FrameLoadMoreView

/**
 * 刷新BaseQuickAdapter的Fragment
 */
abstract class LazyLoadBaseRefreshListFragment<P : BasePresenter<*>, AB, QA : BaseQuickAdapter<AB, BaseViewHolder>> : LazyLoadBaseRefreshFragment<P>() {
    lateinit var mBaseAdapter: QA
    private var recyclerView: RecyclerView? = null
    /**
     * Page counter, which resetLoadMore sets back to 1.
     */
    private var page = 1

    @LayoutRes
    open fun getEmptyLayoutId(): Int {
        return R.layout.frame_view_pager_no_data
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    /**
     * Load-more may have been turned off when the end was reached, so a refresh turns it back on
     * for the next page.
     */
    override fun onRefresh() {
        super.onRefresh()
        if (!mBaseAdapter.isLoadMoreEnable) mBaseAdapter.setEnableLoadMore(true)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // view is only non-null after onCreateView, so this lookup must happen after the view
        // exists.
        val frameRecycleView = view?.findViewById<RecyclerView>(R.id.frame_recycleView)
            ?: throw RuntimeException("布局中必须有RecyclerView，并且RecyclerView中的ID为frame_recycleView")
        recyclerView = frameRecycleView
        recyclerView?.layoutManager = createLayoutManager()
        recyclerView?.adapter = mBaseAdapter
        mBaseAdapter.setLoadMoreView(FrameLoadMoreView())
        // Returning 0 from getEmptyLayoutId skips the empty view; it is inflated against the
        // list's parent and handed to the adapter, which shows it while the list is empty.
        if (getEmptyLayoutId() != 0) mBaseAdapter.emptyView = LayoutInflater.from(context).inflate(getEmptyLayoutId(), recyclerView!!.parent as ViewGroup, false)
    }

    override fun resetLoadMore() {
        // In BaseQuickAdapter, false marks loading as finished while keeping the end view visible.
        mBaseAdapter.loadMoreEnd(false)
        page = 1
    }
}
