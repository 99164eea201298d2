/*
 * Request body for an analyse order; productId is 7 unless one is given.
 */
package com.welrivex.analyseTools.data.param

class OrderParam(
    val uid: Int,
    val productId: Int = 7
)
