package com.lanmetor.frame.widget

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.lanmetor.frame.R

/** The list footer: loading, failed (tap to retry) and no more items. */
class FrameLoadMoreView : LoadMoreView() {
    /**
     * The layout must hold all three ids below; the adapter shows one of them per footer state.
     */
    override fun getLayoutId() = R.layout.frame_load_more
    override fun getLoadingViewId() = R.id.frame_load_more_loading
    override fun getLoadFailViewId() = R.id.frame_load_more_fail
    override fun getLoadEndViewId() = R.id.frame_load_more_end
}
