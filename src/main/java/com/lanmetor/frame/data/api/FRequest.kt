/*
 * Holds a target object and a callback, which defaults to a no-op.
 */
package com.lanmetor.frame.data.api

class FRequest {

    /**
     * 对象
     */
    lateinit var server: Any

    /**
     * 方法
     */
    var func: (Any) -> Unit = {}
}
