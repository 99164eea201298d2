// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served): the footer row
// shown while more items load, on a failure and at the end.
package com.chad.library.adapter.base.loadmore

import com.chad.library.adapter.base.BaseViewHolder

abstract class LoadMoreView {
    companion object {
        const val STATUS_DEFAULT = 1
        const val STATUS_LOADING = 2
        const val STATUS_FAIL = 3
        const val STATUS_END = 4
    }

    var loadMoreStatus = STATUS_DEFAULT
    var isLoadEndGone = false

    fun convert(holder: BaseViewHolder) {
        holder.setGone(getLoadingViewId(), loadMoreStatus == STATUS_LOADING)
        holder.setGone(getLoadFailViewId(), loadMoreStatus == STATUS_FAIL)
        holder.setGone(getLoadEndViewId(), loadMoreStatus == STATUS_END && !isLoadEndGone)
    }

    abstract fun getLayoutId(): Int
    abstract fun getLoadingViewId(): Int
    abstract fun getLoadFailViewId(): Int
    abstract fun getLoadEndViewId(): Int
}
