/*
 * One page of analysed items plus the paging value for the next request.
 */
package com.welrivex.analyseTools

data class BatchData(
    val videoList: List<AnalyseData>?,
    val paging: String?
)
