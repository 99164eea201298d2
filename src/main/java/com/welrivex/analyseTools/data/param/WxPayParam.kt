/*
 * Request body for creating an app payment order for a user and product.
 */
package com.welrivex.analyseTools.data.param

class WxPayParam(
        val uid: Int,
        val productId: Int// id 商品id
)
