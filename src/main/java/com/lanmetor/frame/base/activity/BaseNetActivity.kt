/*
 * requestFail and requestError pass this activity as the Context to mNetStatusResponse. While that
 * response is null, both are dropped without a trace. mPresenter is lateinit, so reading it before
 * injection throws UninitializedPropertyAccessException.
 */
package com.lanmetor.frame.base.activity

import app.frame.base.mvp.presenter.BasePresenter
import com.blankj.utilcode.util.ToastUtils
import com.frame.core.net.INetStatusResponse
import com.lanmetor.frame.data.bean.IBean
import com.lanmetor.frame.mvp.view.BaseView

/**
 * A screen with a presenter: failures and errors it does not handle go to the app-wide
 * INetStatusResponse.
 */
abstract class BaseNetActivity<P : BasePresenter<*>> : BaseDaggerActivity(), BaseView {
    lateinit var mPresenter: P
    var mNetStatusResponse: INetStatusResponse? = null

    abstract fun reRequest()

    override fun requestFail(bean: IBean?, status: Int, requestTag: Any) {
        mNetStatusResponse?.requestFail(this, bean, status, requestTag)
    }

    override fun requestError(msg: String, e: Throwable?, requestTag: Any) {
        mNetStatusResponse?.requestError(this, msg, e, requestTag)
    }

    fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }
}
