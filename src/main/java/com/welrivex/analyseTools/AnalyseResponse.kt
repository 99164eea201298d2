/*
 * Pairs code and message strings with an AnalyseData payload that may be null.
 */
package com.welrivex.analyseTools

data class AnalyseResponse(
    val code: String,
    val message: String,
    val data: AnalyseData?
)
