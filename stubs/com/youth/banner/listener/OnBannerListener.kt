// Stand-in for youth Banner 1.x (not served): a tap on the banner picture at a position.
package com.youth.banner.listener

interface OnBannerListener {
    fun OnBannerClick(position: Int)
}
