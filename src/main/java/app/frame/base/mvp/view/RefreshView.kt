package app.frame.base.mvp.view

/**
 * A screen whose list loads page by page.
 */
interface RefreshView {
    /** Paging has reached its end, or starts again from the first page. */
    fun resetLoadMore()
}
