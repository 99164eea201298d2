// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, not served): a RecyclerView
// adapter over one row layout, with item and child clicks, an empty view and load-more paging.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreView

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int, data: List<T>? = null) :
    RecyclerView.Adapter<K>() {

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    fun interface OnItemChildClickListener {
        fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    fun interface RequestLoadMoreListener {
        fun onLoadMoreRequested()
    }

    private companion object {
        const val TYPE_ITEM = 0
        const val TYPE_LOAD_MORE = 1
        const val TYPE_EMPTY = 2
    }

    lateinit var mContext: Context
    var data: MutableList<T> = data?.toMutableList() ?: mutableListOf()
        private set
    var emptyView: View? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var onItemClickListener: OnItemClickListener? = null
    internal var onItemChildClickListener: OnItemChildClickListener? = null
    private var loadMoreListener: RequestLoadMoreListener? = null
    private var loadMoreView: LoadMoreView? = null
    private var loadMoreEnable = false
    private var loading = false

    protected abstract fun convert(helper: K, item: T)

    fun setOnItemClickListener(listener: OnItemClickListener?) { onItemClickListener = listener }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) { onItemChildClickListener = listener }

    fun setOnLoadMoreListener(listener: RequestLoadMoreListener?) {
        loadMoreListener = listener
        loadMoreEnable = true
    }

    fun setLoadMoreView(view: LoadMoreView) { loadMoreView = view }

    val isLoadMoreEnable get() = loadMoreEnable

    fun setEnableLoadMore(enable: Boolean) {
        loadMoreEnable = enable
        loadMoreView?.loadMoreStatus = LoadMoreView.STATUS_DEFAULT
        notifyDataSetChanged()
    }

    fun setNewData(data: List<T>?) {
        this.data = data?.toMutableList() ?: mutableListOf()
        loading = false
        loadMoreView?.loadMoreStatus = LoadMoreView.STATUS_DEFAULT
        notifyDataSetChanged()
    }

    fun addData(newData: Collection<T>) {
        data.addAll(newData)
        notifyDataSetChanged()
    }

    fun loadMoreComplete() = finishLoading(LoadMoreView.STATUS_DEFAULT)

    fun loadMoreFail() = finishLoading(LoadMoreView.STATUS_FAIL)

    /** No more pages: the footer shows the end row, or nothing when gone is true. */
    fun loadMoreEnd(gone: Boolean = false) {
        loadMoreView?.isLoadEndGone = gone
        finishLoading(LoadMoreView.STATUS_END)
    }

    private fun finishLoading(status: Int) {
        loading = false
        loadMoreView?.loadMoreStatus = status
        notifyDataSetChanged()
    }

    private fun hasLoadMoreRow() = loadMoreEnable && loadMoreListener != null && loadMoreView != null && data.isNotEmpty()

    override fun getItemCount() = when {
        data.isEmpty() && emptyView != null -> 1
        hasLoadMoreRow() -> data.size + 1
        else -> data.size
    }

    override fun getItemViewType(position: Int) = when {
        data.isEmpty() && emptyView != null -> TYPE_EMPTY
        position >= data.size -> TYPE_LOAD_MORE
        else -> TYPE_ITEM
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        mContext = parent.context
        val view = when (viewType) {
            TYPE_EMPTY -> FrameLayout(mContext).apply {
                (emptyView?.parent as? ViewGroup)?.removeView(emptyView)
                addView(emptyView)
            }
            TYPE_LOAD_MORE -> LayoutInflater.from(mContext).inflate(loadMoreView!!.getLayoutId(), parent, false)
            else -> LayoutInflater.from(mContext).inflate(layoutResId, parent, false)
        }
        // Always gives a plain BaseViewHolder, even when K is a subclass; the library creates K by
        // reflection.
        return (BaseViewHolder(view) as K).also { it.adapter = this }
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        when (holder.itemViewType) {
            TYPE_LOAD_MORE -> {
                val footer = loadMoreView!!
                // Reaching the footer asks for the next page, once, unless paging has ended.
                if (!loading && footer.loadMoreStatus == LoadMoreView.STATUS_DEFAULT) {
                    loading = true
                    footer.loadMoreStatus = LoadMoreView.STATUS_LOADING
                    holder.itemView.post { loadMoreListener?.onLoadMoreRequested() }
                }
                footer.convert(holder)
                holder.itemView.setOnClickListener {
                    if (footer.loadMoreStatus == LoadMoreView.STATUS_FAIL) {
                        footer.loadMoreStatus = LoadMoreView.STATUS_DEFAULT
                        notifyItemChanged(holder.adapterPosition)
                    }
                }
            }
            TYPE_ITEM -> {
                holder.itemView.setOnClickListener { v ->
                    val p = holder.adapterPosition
                    if (p != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, v, p)
                }
                convert(holder, data[position])
            }
        }
    }
}
