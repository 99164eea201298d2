package com.lanmetor.frame.base.activity

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.frame.base.mvp.presenter.BasePresenter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanmetor.frame.R
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.widget.FrameLoadMoreView

/**
 * A pull-to-refresh list on the layout's frame_recycleView, paged by requestPage.
 */
abstract class BaseRefreshListActivity<P : BasePresenter<*>, AB, QA : BaseQuickAdapter<AB, BaseViewHolder>> :
    BaseRefreshActivity<P>() {
    /** Set by the injector before onCreate. */
    lateinit var mBaseAdapter: QA
    /**
     * The last page asked for: a refresh resets it to 1 and each load-more raises it first, so
     * after a refresh and two load-mores it is 3.
     */
    var page = 1

    /**
     * Inflated once and reused whenever the list turns out empty.
     */
    val emptyView: View by lazy {
        LayoutInflater.from(this).inflate(R.layout.frame_view_pager_no_data, null)
    }

    open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    open fun isLoadMoreEnable(): Boolean = true

    open fun onItemClick(position: Int) {}

    /** Loads one page; the first is 1. */
    open fun requestPage(page: Int) {}

    open fun onRefreshData() {
        page = 1
        // Turns paging back on, so a list whose last page was empty can page again after a
        // refresh.
        if (isLoadMoreEnable()) mBaseAdapter.setEnableLoadMore(true)
        requestPage(page)
    }

    override fun onRefresh() {
        onRefreshData()
    }

    override fun initFindView() {
        super.initFindView()
        val list = findViewById<RecyclerView>(R.id.frame_recycleView)
        list.layoutManager = createLayoutManager()
        list.adapter = mBaseAdapter
        mBaseAdapter.setLoadMoreView(FrameLoadMoreView())
        mBaseAdapter.setOnItemClickListener { _, _, position -> onItemClick(position) }
        // The page number is raised before the request, so the first load-more asks for page 2.
        if (isLoadMoreEnable()) mBaseAdapter.setOnLoadMoreListener { requestPage(++page) }
    }

    /**
     * A loaded page: LOAD_MODE appends it, any other mode replaces the list. An empty page ends
     * paging; an empty list shows the empty view.
     */
    fun handleListData(list: List<AB>?, mode: BaseModel.RequestMode) {
        val items = list ?: emptyList()
        if (mode == BaseModel.RequestMode.LOAD_MODE) mBaseAdapter.addData(items) else mBaseAdapter.setNewData(items)
        // An empty page shows the end footer and stops further load-more calls.
        if (items.isEmpty()) mBaseAdapter.loadMoreEnd() else mBaseAdapter.loadMoreComplete()
        // Checks the whole list, not just this page, so an empty page appended to a list that has
        // items does not show the empty view.
        if (mBaseAdapter.data.isEmpty()) mBaseAdapter.emptyView = emptyView
    }
}
