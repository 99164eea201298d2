package com.tools.app.main.my.contact

import app.frame.base.mvp.presenter.BasePresenter
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.main.my.contact.ContactActivity

/** ContactActivity makes no request. */
class ContactPresenter(view: ContactActivity, apiServer: ApiServer, userInfo: UserInfo) :
    BasePresenter<ContactActivity>(view, apiServer, userInfo)
