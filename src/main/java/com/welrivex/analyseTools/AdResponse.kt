/*
 * Pairs a string code with an AdData payload that is never null.
 */
package com.welrivex.analyseTools

data class AdResponse(
    val code: String,
    val data: AdData
)
