/*
 * Shows the payment screen for an order handed over as the serializable extra bean, with its code
 * image, monthly price and order number. A five-minute countdown updates the hour, minute and
 * second labels each second. It runs from when initView starts it until it finishes or onDestroy
 * cancels it.
 */
package com.welrivex.analyseTools.main.my.pay

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.tools.app.main.my.pay.PayCodePresenter
import com.welrivex.analyseTools.utils.DensityUtils
import core.ui.kit.StatusBarUtils
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.data.bean.OrderBean
import kotlinx.android.synthetic.main.act_tool_pay_code.*

class PayCodeActivity : BaseNetActivity<PayCodePresenter>() {

    companion object {
        val REQUEST_CODE: Int = 0xFF

        fun start(fragment: Fragment,bean: OrderBean.DataBean) {
            val intent = Intent(fragment.context, PayCodeActivity::class.java)
            intent.putExtra("bean",bean)
            fragment.startActivityForResult(intent, requestCode)
        }

        val requestCode get() = REQUEST_CODE
    }

    override fun getLayoutID(): Int = R.layout.act_tool_pay_code

    // Read lazily on first use in initView; the cast throws if the extra is missing or of another
    // type.
    val orderBean : OrderBean.DataBean by lazy {
        intent.getSerializableExtra("bean") as OrderBean.DataBean
    }


    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), false, R.color.white)
        setToolbar("成为会员", bgColor = R.color.white)
        Glide.with(this)
                .load(orderBean.codeUrl)
                .override(DensityUtils.dp2px(150F),DensityUtils.dp2px(150F))
                .into(v_code)
        v_price.text = "¥ ${orderBean.price}/月"
        v_order_no.text = "订单编号:${orderBean.orderNo}"
        timer.start()
    }

    // 5 * 60 * 1000 = 300000 ms in all, ticking every 1000 ms; it is built with the activity, so
    // it exists before initView starts it.
    private val timer = OrderCountDownTimer(5 * 60 * 1000,1000)

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    override fun initData() {
    }

    override fun reRequest() {
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

    inner class OrderCountDownTimer(time: Long, timeInterval: Long) : CountDownTimer(time, timeInterval) {
        override fun onFinish() {
        }
        override fun onTick(millisUntilFinished: Long) {
            // With 125000 ms left: t = 125, h = 0, m = 2, s = 5; m counts the whole minutes in t.
            val t = millisUntilFinished  /1000
            val h = t / (60 * 60)
            val m = t / 60
            val s = t % 60
            // The timer is cancelled in onDestroy, so ticks stop when the screen closes.
            v_h.text = "${h}时"
            v_m.text = "${m}分"
            v_s.text = "${s}秒"
        }
    }

}
