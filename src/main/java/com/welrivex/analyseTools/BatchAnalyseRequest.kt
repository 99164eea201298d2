/*
 * Request payload carrying the link to analyse and a paging value.
 */
package com.welrivex.analyseTools

data class BatchAnalyseRequest(
    val token: String = "YOUR_API_TOKEN",
    val link: String,
    val paging: String = ""
)
