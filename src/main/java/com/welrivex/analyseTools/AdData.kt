/*
 * Holds a list of banner items and an ads config that may be null.
 */
package com.welrivex.analyseTools

data class AdData(
    val bannerList: List<BannerItem>,
    val ads: AdsConfig?
)
