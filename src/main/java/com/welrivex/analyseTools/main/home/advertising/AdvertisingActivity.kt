/*
 * Shows a full-screen ad image from the "adString" extra with a skip label that counts down on
 * mHandler. The ad leaves for the main screen and finishes when the countdown ends or the label is
 * tapped. Tapping the image, when a "link" extra exists, halts the countdown and opens that link
 * in WebActivity. When a result with WebActivity's request code comes back, this screen also goes
 * on to the main screen. onDestroy removes any pending tick.
 */
package com.welrivex.analyseTools.main.home.advertising

import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.tools.app.main.home.advertising.AdvertisingPresenter
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.main.MainActivity
import com.welrivex.analyseTools.main.home.web.WebActivity
import kotlinx.android.synthetic.main.activity_advertising.*

class AdvertisingActivity : BaseNetActivity<AdvertisingPresenter>() {


    override fun reRequest() {}
    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {

    }

    override fun initData() {
        // timer is set by a property initializer, so it exists before initData runs; the first
        // tick is posted at once and shows 3.
        timer.start()
    }

    val adString by lazy {
        intent.getStringExtra("adString")
    }
    val link by lazy {
        intent.getStringExtra("link")
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_advertising
    }

    override fun initView(savedInstanceState: Bundle?) {

        Glide.with(this)
            .applyDefaultRequestOptions(RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL))
            .run {
                load(adString)
            }.into(v_bg)
        v_time.setOnClickListener {
            MainActivity.start(this@AdvertisingActivity)
            finish()
        }
        v_bg.setOnClickListener {
            val link = link
            // Without a link the tap does nothing and the countdown keeps running.
            if (!link.isNullOrEmpty()) {
                // Stopping first keeps a later tick from opening the main screen while the web
                // page is showing.
                timer.stop()
                WebActivity.launch(this@AdvertisingActivity,link,"")
            }
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any resultCode from the web screen counts, so returning from the link always ends the
        // ad.
        if (requestCode == WebActivity.getRequestCode()){
            finish()
            MainActivity.start(this)
        }
    }
    override fun isFullScreen(): Boolean {
        return true
    }
    val timer = SkipCountdown()

    // Counts the skip button down once a second, then leaves for the main screen
    inner class SkipCountdown : Runnable {
        var secondsLeft = 3
        fun start() {
            mHandler.post(this)
        }

        fun stop() {
            mHandler.removeCallbacks(this)
        }

        override fun run() {
            // Once secondsLeft drops below zero, or the activity is already destroyed, the loop
            // ends and moves on to the main screen instead of updating the view again.
            if (secondsLeft < 0||isDestroyed){
                // Removes any still-queued post of this runnable before leaving, so no second tick
                // follows.
                stop()
                finish()
                MainActivity.start(this@AdvertisingActivity)
                return
            }
            // With secondsLeft starting at 3 the label reads 3, 2, 1, 0, so the main screen
            // opens about four seconds after start.
            v_time.text = "跳过($secondsLeft)"
            secondsLeft--
            mHandler.postDelayed(this, 1000)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        timer.stop()
    }

}
