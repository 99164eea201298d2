/*
 * Request body for single-link analysis; uid is null unless one is given.
 */
package com.welrivex.analyseTools.data.param

class AppAnalyseParam(
        val take: String,
        val r: String,
        val link: String,
        val uid: Int? = null
)
