package com.welrivex.analyseTools.dagger.init

import android.content.Context
import com.blankj.utilcode.util.ToastUtils
import com.frame.core.net.INetStatusResponse
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean

/**
 * 网络状态反馈监听
 */
class NetStatusResponse : INetStatusResponse {

    /**
     * Uses only the shared ToastUtils.showShort call and ignores the context.
     */
    override fun notLogin(context: Context) {
        ToastUtils.showShort("请先登陆")
    }

    override fun tokenOverdue(context: Context) {
        ToastUtils.showShort("登录状态已失效，请重新登入.")
    }

    override fun requestError(context: Context, msg: String, e: Throwable?, requestTag: Any) {
        // Only the throwable's message is shown, and it becomes "null" when e is null; msg and
        // requestTag are not used.
        ToastUtils.showShort("系统繁忙，请联系作者微信 demo_wx_id,error msg:${e?.message}")
    }

    override fun requestFail(context: Context, bean: IBean?, requestCode: Int, requestTag: Any) {
        // Passes the bean's message on as is, so a null bean passes null to ToastUtils.showShort.
        ToastUtils.showShort(bean?.message)
    }

    /**
     * Has no override modifier, so this is a plain member and not a callback of
     * INetStatusResponse.
     */
    fun requestSuccess(
        context: Context,
        bean: IBean,
        requestMode: BaseModel.RequestMode,
        requestTag: Any
    ) {
        //全局请求成功反馈业务统一处理
    }
}
