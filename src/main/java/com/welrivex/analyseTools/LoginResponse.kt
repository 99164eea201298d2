package com.welrivex.analyseTools

/**
 * Holds a login reply: a code, a message and the user data.
 */
data class LoginResponse(
    val code: String,
    val message: String,
    val data: UserData
)
