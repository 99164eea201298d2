/*
 * Returns null as the content type for every index.
 */
package com.welrivex.analyseTools

class NiceMediaGridItemType(
    private val items: List<SelectableItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return null
    }
}
