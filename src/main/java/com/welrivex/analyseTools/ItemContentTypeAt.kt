package com.welrivex.analyseTools

/**
 * LazyColumn 的 contentType 入参：偏参持有 contentType 函数引用；由索引取元素再以持有的函数求值。
 */
internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    /**
     * Same bounds rule as the key: index must be valid for the captured items list.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
