/*
 * Response envelope holding a code string, a message and optional batch data.
 */
package com.welrivex.analyseTools

data class BatchAnalyseResponse(
    val code: String,
    val message: String,
    val data: BatchData?
)
