/*
 * Immutable record of four user strings: uid, head URL, user name and token, each with a default
 * when omitted.
 */
package com.welrivex.analyseTools

data class UserData(
    val uid: String = "",
    val headUrl: String = "",
    val userName: String = "",
    val token: String = ""
)
