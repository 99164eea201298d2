/*
 * Shows a contact page whose content comes from its layout alone; the only runtime setup is a
 * white status bar, and the data, retry and request-success hooks do nothing.
 */
package com.welrivex.analyseTools.main.my.contact

import android.os.Bundle
import core.ui.kit.StatusBarUtils
import com.tools.app.main.my.contact.ContactPresenter
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.welrivex.analyseTools.R

class ContactActivity : BaseNetActivity<ContactPresenter>() {

    override fun getLayoutID(): Int = R.layout.activity_conatct

    override fun initView(savedInstanceState: Bundle?) {
        // Passes true as the third flag, where the other screens here pass false.
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), true, R.color.white)
    }

    override fun initData() {
    }

    override fun reRequest() {
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

}
