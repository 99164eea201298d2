// Stand-in for youth Banner 1.x (not served): the page-change animations by name. The stand-in
// changes pages without animation.
package com.youth.banner

class Transformer private constructor(val name: String) {
    companion object {
        @JvmField
        val ZoomOutSlide = Transformer("ZoomOutSlide")
    }
}
