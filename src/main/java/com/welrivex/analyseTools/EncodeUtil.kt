/*
 * Signs inputs by appending a fixed key and returning the MD5 as 32 lowercase hex characters.
 */
package com.welrivex.analyseTools

import java.math.BigInteger
import java.security.MessageDigest

object EncodeUtil {
    // 批量解析 MD5 的盐值
    private const val KEY_BATCH = "YOUR_BATCH_KEY"
    // 单个解析 MD5 的盐值
    private const val KEY_SINGLE = "YOUR_SINGLE_KEY"

    /**
     * 单个解析签名
     * 算法: MD5(url + KEY_SINGLE)
     */
    fun getSingleTake(input: String): String {
        val md5 = MessageDigest.getInstance("MD5")
        val digest = md5.digest((input + KEY_SINGLE).toByteArray())
        // BigInteger drops leading zero digits, so a digest starting with byte 0x0a prints 31
        // characters; padStart restores the zero.
        return BigInteger(1, digest).toString(16).padStart(32, '0')
    }

    /**
     * 批量解析签名
     * 算法: MD5(uid + link + KEY_BATCH)
     */
    fun getBatchSign(input: String): String {
        val digest = MessageDigest.getInstance("MD5").digest((input + KEY_BATCH).toByteArray())
        return BigInteger(1, digest).toString(16).padStart(32, '0')
    }
}
