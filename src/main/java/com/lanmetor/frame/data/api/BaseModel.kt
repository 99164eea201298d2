package com.lanmetor.frame.data.api

import com.lanmetor.frame.data.bean.IBean
import io.reactivex.Observable
import retrofit2.Response

/**
 * One request as a presenter describes it in `request { … }`: the call, how loading shows, and
 * the handlers that replace the screen's own callbacks when set.
 */
class BaseModel {
    /**
     * MultiParsePresenter sends REFRESH_MODE for the first page and LOAD_MODE after it;
     * handleListData appends only on LOAD_MODE.
     */
    enum class RequestMode { FIRST_MODE, REFRESH_MODE, LOAD_MODE }

    enum class LoadStyle { NONE, DIALOG }

    /**
     * The setters are private, so only the setX calls inside request { … } change these. By
     * default there is no dialog and the mode is FIRST_MODE.
     */
    var loadStyle = LoadStyle.NONE
        private set
    var requestMode = RequestMode.FIRST_MODE
        private set
    var requestTag: Any = ""
        private set
    var call: Observable<out Response<out IBean>>? = null
        private set
    /**
     * When null, the screen's own BaseView callback receives the result instead.
     */
    var success: ((IBean, RequestMode, Any) -> Unit)? = null
        private set
    var fail: ((IBean?) -> Unit)? = null
        private set
    var error: ((Throwable) -> Unit)? = null
        private set

    fun setLoadStyle(style: LoadStyle) { loadStyle = style }

    fun setRequestMode(mode: RequestMode) { requestMode = mode }

    fun setRequestTag(tag: Any) { requestTag = tag }

    fun setCall(call: Observable<out Response<out IBean>>) { this.call = call }

    fun set_success(handler: (IBean, RequestMode, Any) -> Unit) { success = handler }

    fun set_fail(handler: (IBean?) -> Unit) { fail = handler }

    fun set_error(handler: (Throwable) -> Unit) { error = handler }
}
