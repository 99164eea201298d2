package com.welrivex.analyseTools

/**
 * LazyColumn 项 key：无稳定 key 时恒为 null（按位置保持）。
 */
internal object NullItemKey : (Any?) -> Nothing? {
    /**
     * A null key makes items keep state by position, so inserts or removals can shift state
     * between rows.
     */
    override fun invoke(item: Any?): Nothing? = null
}
