package com.welrivex.analyseTools.utils

import com.blankj.utilcode.util.SizeUtils

object DensityUtils {
    fun dp2px(dp: Float): Int = SizeUtils.dp2px(dp)
}
