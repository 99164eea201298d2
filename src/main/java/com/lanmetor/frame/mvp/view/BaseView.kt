package com.lanmetor.frame.mvp.view

import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean

/**
 * What a presenter reports back to its screen: success, a reply with another code, or an error.
 */
interface BaseView {
    fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any)
    /**
     * bean is null when there is no parsed reply to pass on.
     */
    fun requestFail(bean: IBean?, status: Int, requestTag: Any)
    fun requestError(msg: String, e: Throwable?, requestTag: Any)

    /** Called when a request ends, so a pull-to-refresh spinner can stop. */
    fun stopRefresh() {}
}
