/*
 * Holds the image address of one banner entry.
 */
package com.welrivex.analyseTools

data class BannerItem(val imgUrl: String)
