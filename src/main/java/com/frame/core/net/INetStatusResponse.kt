package com.frame.core.net

import android.content.Context
import com.lanmetor.frame.data.bean.IBean

/**
 * App-wide handling of request outcomes that a screen does not handle itself.
 */
interface INetStatusResponse {
    fun notLogin(context: Context)
    fun tokenOverdue(context: Context)
    fun requestError(context: Context, msg: String, e: Throwable?, requestTag: Any)
    /**
     * requestCode is the reply's code as an int, or -1 when it is not numeric.
     */
    fun requestFail(context: Context, bean: IBean?, requestCode: Int, requestTag: Any)
}
