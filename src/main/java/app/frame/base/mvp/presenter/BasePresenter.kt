/*
 * request lets the caller fill a BaseModel through the build lambda, runs its call on the IO
 * scheduler and delivers the reply on the main thread. Every outcome first hides the loading view,
 * if the view is a LoadingView, and stops the view's refresh; then the model's own success, fail
 * or error handler runs, or the view's callback when that handler is null.
 */
package app.frame.base.mvp.presenter

import android.app.Activity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.mvp.view.BaseView
import com.lanmetor.frame.mvp.view.LoadingView
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs a screen's requests: code "1" is success, any other code a failure; replies reach the
 * view's request callbacks unless the request sets its own handlers.
 */
open class BasePresenter<V : BaseView>(val view: V, val apiServer: ApiServer, val userInfo: UserInfo) {

    fun request(build: BaseModel.() -> Unit) {
        val model = BaseModel().apply(build)
        // A model without a call does nothing: no loading, no callback.
        val call = model.call ?: return
        val tag = model.requestTag
        val loading = view as? LoadingView
        // Only DIALOG shows the loading view, but hideLoading runs on every outcome.
        if (model.loadStyle == BaseModel.LoadStyle.DIALOG) loading?.showLoading()
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                loading?.hideLoading()
                view.stopRefresh()
                val bean = response.body()
                when {
                    // A reply without a body, e.g. HTTP 500, takes the error path with the message
                    // "HTTP 500".
                    bean == null -> onError(model, "HTTP ${response.code()}", null)
                    bean.code == "1" -> model.success?.invoke(bean, model.requestMode, tag)
                        ?: view.requestSuccess(bean, model.requestMode, tag)
                    else -> model.fail?.invoke(bean) ?: view.requestFail(bean, bean.code.toIntOrNull() ?: -1, tag)
                }
            }, { e ->
                loading?.hideLoading()
                view.stopRefresh()
                onError(model, e.message ?: e.javaClass.simpleName, e)
            })
    }

    private fun onError(model: BaseModel, msg: String, e: Throwable?) {
        // A model error handler always gets a Throwable: the caught one, or an
        // IllegalStateException carrying msg.
        model.error?.invoke(e ?: IllegalStateException(msg)) ?: view.requestError(msg, e, model.requestTag)
    }

    /** Closes the presenter's screen. */
    fun finish() {
        (view as? Activity)?.finish()
    }
}
