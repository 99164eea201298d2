/*
 * Holds an integer id, a nullable integer status and ten nullable strings; AppState keeps one
 * instance as globalAdsConfig.
 */
package com.welrivex.analyseTools

data class AdsConfig(
    val id: Int,
    val indexAd: String?,
    val videoAd: String?,
    val videoAdReward: String?,
    val videoAdCard: String?,
    val toolAd: String?,
    val myAd: String?,
    val videoAdAfter: String?,
    val parseAd: String?,
    val parseAdCard: String?,
    val batchAd: String?,
    val status: Int?
)
