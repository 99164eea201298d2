/*
 * Exchanges a WeChat authorization code for login data through the server, asking for dialog-style
 * loading while the request runs. On success it stores the user data and posts a login event on
 * AppBus.
 */
package com.welrivex.analyseTools.wxapi

import app.frame.base.mvp.presenter.BasePresenter
import com.tools.app.UserInfo

import com.lanmetor.frame.bus.AppBus
import com.lanmetor.frame.data.api.BaseModel
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.data.bean.WxLoginBean

class WXEntryPresenter(val wxEntryView: WXEntryActivity, apiServer: ApiServer, userInfo: UserInfo) : BasePresenter<WXEntryActivity>(wxEntryView, apiServer, userInfo) {

    fun wxLogin(code: String) {
        request {
            setLoadStyle(BaseModel.LoadStyle.DIALOG)
            setCall(apiServer.wxLogin(code))
            // Only a WxLoginBean result saves, posts and finishes; any other success bean does
            // nothing. Fail and error simply finish.
            set_success { dataBean, reqMode, requestTag ->
                if (dataBean is WxLoginBean) {
                    this@WXEntryPresenter.userInfo.save(dataBean.data)
                    AppBus.post(WXEntryActivity.WXLoginEvent())
                    this@WXEntryPresenter.finish()
                }
            }
            set_fail {
                this@WXEntryPresenter.finish()
            }
            set_error {
                this@WXEntryPresenter.finish()
            }
        }
    }
}
