package com.welrivex.analyseTools

/**
 * LazyColumn 的 key 入参：偏参持有 key 函数引用；由索引取元素再以持有的 key 函数求值。
 */
internal class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    /**
     * Throws if index is outside items; items must match the list the LazyColumn counts.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
