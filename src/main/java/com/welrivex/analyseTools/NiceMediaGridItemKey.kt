/*
 * Turns a caller's (index, item) key function into an index-only key lookup.
 */
package com.welrivex.analyseTools

class NiceMediaGridItemKey(
    private val key: (index: Int, item: SelectableItem) -> Any,
    private val items: List<SelectableItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
