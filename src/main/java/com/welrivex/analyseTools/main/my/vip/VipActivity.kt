/*
 * Shows the membership screen: a fixed four-column grid of privileges and a three-column grid of
 * plans loaded through the presenter. Tapping pay asks the presenter to create an order for the
 * selected plan. The WxPayBean that comes back fills a WeChat PayReq, which is sent through the
 * WeChat API, and its order number is kept. When the bus posts a pay result with status 1, that
 * kept order number is handed back to the presenter to query the order. Results of both the goods
 * request and the order request arrive in requestSuccess and are told apart by bean type.
 */
package com.welrivex.analyseTools.main.my.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.squareup.otto.Subscribe
import com.tools.app.UserInfo
import com.tools.app.main.my.vip.VipPresenter
import core.ui.kit.StatusBarUtils
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.data.bean.GoodsListBean
import com.welrivex.analyseTools.data.bean.WxPayBean
import com.welrivex.analyseTools.wxapi.WXPayEntryActivity
import kotlinx.android.synthetic.main.vip_activity.*

class VipActivity : BaseNetActivity<VipPresenter>() {
    companion object {
        /**
         * Both launchers use this code, so a caller can match the returned result to this screen.
         */
        val requestCode = 255

        fun startFromActivity(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, VipActivity::class.java), requestCode
            )
        }

        fun startFromFragment(fragment: Fragment) {
            fragment.startActivityForResult(
                Intent(fragment.context, VipActivity::class.java), requestCode
            )
        }
    }

    // Stays null until a WxPayBean arrives, and payCallBack ignores pay results while it is null.
    private var orderNo: String? = null

    val vipAdapter = VipAdapter()
    var userInfo: UserInfo? = null

    override fun initData() {
        v_active_list.layoutManager = GridLayoutManager(this, 4)
        val activeAdapter = PrivilegeAdapter()
        v_active_list.adapter = activeAdapter
        activeAdapter.setNewData(arrayListOf(PrivilegeAdapter.PrivilegeItem(R.mipmap.v_attr1, " 链接去水印"),
            PrivilegeAdapter.PrivilegeItem(R.mipmap.v_attr2, " 抹除水印"),
            PrivilegeAdapter.PrivilegeItem(R.mipmap.v_attr4, " 人工去水印"),
            PrivilegeAdapter.PrivilegeItem(R.mipmap.v_attr5, " 图片去水印"),
            PrivilegeAdapter.PrivilegeItem(R.mipmap.v_attr6, " 视频裁剪"),
            PrivilegeAdapter.PrivilegeItem(R.mipmap.v_attr3, " 其他裁剪")))
        // The goods arrive later as a GoodsListBean in requestSuccess, which fills vipAdapter.
        mPresenter.loadGoods()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), false, R.color.colorPrimary)
        setToolbar("会员中心", bgColor = R.color.colorPrimary)
        v_vip_list.layoutManager = GridLayoutManager(this, 3)
        v_vip_list.adapter = vipAdapter

        v_pay.setOnClickListener {
            // Nothing to order while no goods item is available at the selected position
            val goods = vipAdapter.data.getOrNull(vipAdapter.selectedPosition) ?: return@setOnClickListener
            mPresenter.createOrder(goods.id)
        }
    }

    @Subscribe
    fun payCallBack(bean: WXPayEntryActivity.PayResultBean) {
        // Only status 1 starts an order query, and any other status is ignored.
        if (bean.status == 1 && orderNo != null) {
            mPresenter.queryOrder(orderNo!!)
        }
    }

    override fun reRequest() {
    }

    override fun getLayoutID() = R.layout.vip_activity

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
        if (bean is GoodsListBean) {
            vipAdapter.setNewData(bean.data)
        }

        if (bean is WxPayBean) {
            val appID = bean.data.appId
            // The API instance is built with the app ID from the server response, not from a
            // constant.
            val api = WXAPIFactory.createWXAPI(this, appID)

            orderNo = bean.data.orderNo

            val request = PayReq()
            request.appId = bean.data.appId
            request.partnerId = bean.data.partnerId
            request.prepayId = bean.data.prepayId
            request.nonceStr = bean.data.nonceStr
            request.sign = bean.data.sign
            request.timeStamp = bean.data.timeStamp
            request.packageValue = bean.data.packageValue



            api.sendReq(request)
        }
    }

    // Returning true puts this screen on the event bus, which payCallBack needs in order to
    // receive pay results.
    override fun registerBus() = true
}
