/*
 * Request body for batch link analysis, carrying user id, sign, link and paging.
 */
package com.welrivex.analyseTools.data.param

class MultiParseParam(
        val uid: Int,
        val sign: String,
        val link: String,
        val paging: String = ""
)
