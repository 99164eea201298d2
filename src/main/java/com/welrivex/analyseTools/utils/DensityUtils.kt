package com.welrivex.analyseTools.utils

import com.blankj.utilcode.util.SizeUtils

/**
 * Converts dp to pixels of the current screen.
 */
object DensityUtils {
    @JvmStatic
    fun dp2px(dp: Float) = SizeUtils.dp2px(dp)
}
