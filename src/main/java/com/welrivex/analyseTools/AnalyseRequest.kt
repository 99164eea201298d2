/*
 * Carries a link plus a token that falls back to its default when omitted.
 */
package com.welrivex.analyseTools

data class AnalyseRequest(val link: String, val token: String = "YOUR_API_TOKEN")
