/*
 * Base activity that builds the screen from a layout resource, can insert a status-bar-height
 * spacer at the top, and fixes window flags and orientation before content is set. onCreate runs a
 * fixed chain: window setup, super.onCreate, baseInit (inflate, spacer, bus registration,
 * initFindView), then the subclass hooks initView, initData and initEvent. Subclasses steer this
 * through the boolean open hooks, which are read during onCreate. It also forwards activity
 * results to registered listeners and shows or hides one shared loading dialog.
 */
package com.lanmetor.frame.base.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.lanmetor.frame.R
import com.lanmetor.frame.bus.AppBus
import com.lanmetor.frame.dialog.LoadingDialog
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.lanmetor.frame.mvp.view.BaseView
import com.lanmetor.frame.mvp.view.LoadingView
import java.util.ArrayList

abstract class Base2Activity : RxAppCompatActivity(), LoadingView, BaseView {


    /**
     * Built on first use by showLoading or hideLoading, so one dialog instance serves the whole
     * activity.
     */
    val mLoadingDialog by lazy { LoadingDialog(this) }

    /**
     * Every listener gets every result whatever its requestCode, so each listener must filter on
     * requestCode itself.
     */
    var activityResultListeners = ArrayList<ActivityResultListener>()

    /**
     * Stays null when getLayoutID returns 0, because inflation is skipped then.
     */
    var rootView: ViewGroup? = null
    abstract fun getLayoutID(): Int

    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()


    open fun initEvent() {

    }

    /**
     * When true, baseInit inserts the coloured spacer view above the layout's content.
     */
    open fun isUseBaseStatusBar(): Boolean {
        return false
    }

    /**
     * Read both in baseInit and in onDestroy, so it must return the same value each time for
     * AppBus register and unregister to pair up.
     */
    open fun registerBus(): Boolean {
        return false
    }

    open fun isFullScreen(): Boolean {
        return false
    }

    /**
     * The default true locks the activity to portrait in onCreate.
     */
    open fun isUseOrientation(): Boolean {
        return true
    }

    /**
     * 主要是替换
     */
    open fun resetStatusBarColor(): Int {
        // The value is a color resource id, resolved in baseInit as the spacer's background.
        return R.color.frame_white_color
    }

    fun baseInit() {
        if (getLayoutID() != 0) {
            var inflater: LayoutInflater = LayoutInflater.from(this)
            // The as cast throws if the layout's root is not a ViewGroup.
            rootView = inflater.inflate(getLayoutID(), null) as ViewGroup
            setContentView(rootView)
            if (isUseBaseStatusBar()) {
                // Insert a status-bar-height spacer view at the top of the layout
                rootView?.let {
                    // A NestedScrollView takes only one direct child, so the spacer goes inside
                    // that child, and only when the child is a ViewGroup.
                    if (it is NestedScrollView) {
                        val view = it.getChildAt(0)
                        if (view is ViewGroup) {
                            val statusBarView = View(this)
                            statusBarView.let {
                                // The spacer spans the width; its height is taken from
                                // frame_status_bar_height.
                                val params = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    it.resources.getDimension(R.dimen.frame_status_bar_height).toInt()
                                )
                                it.layoutParams = params
                                it.setBackgroundColor(it.resources.getColor(resetStatusBarColor()))
                            }
                            // Index 0 puts the spacer before all existing children, so it sits at
                            // the top.
                            view.addView(statusBarView, 0)
                        }
                    } else {

                        val statusBarView = View(this)
                        statusBarView.let {
                            val params = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                it.resources.getDimension(R.dimen.frame_status_bar_height).toInt()
                            )
                            it.layoutParams = params
                            it.setBackgroundColor(it.resources.getColor(resetStatusBarColor()))
                        }
                        it.addView(statusBarView, 0)
                    }
                }
            }

        }
        if (registerBus()) {
            AppBus.register(this)
        }
        // Runs after setContentView so that findViewById can find views in the inflated layout.
        initFindView()

    }

    open fun initFindView() {

        var toolbar = findViewById<Toolbar>(R.id.frame_toolbar)

    }


    override fun finish() {
        super.finish()
    }

    /**
     * 该处用于强制设置语言Resources不经过系统控制
     */
    override fun getResources(): Resources {
        // Each call replaces the configuration with a default-initialised Configuration, so
        // settings it covers, such as font scale (default 1), are reset before the Resources is
        // returned.
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityResultListeners.iterator().forEach {
            it.onResult(requestCode, resultCode, data)
        }
    }


    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags let the activity appear over the lock screen and turn the screen on.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
        if (isUseOrientation()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (isFullScreen()) {
            // requestWindowFeature must come before content is set, which is why this runs before
            // super.onCreate and baseInit.
            requestWindowFeature(Window.FEATURE_NO_TITLE) // 去点标题栏
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            ); // 去点状态栏
        }
        super.onCreate(savedInstanceState)
        // baseInit must run first so that rootView and the views exist when initView, initData and
        // initEvent run.
        baseInit()
        initView(savedInstanceState)
        initData()
        initEvent()
    }


    override fun onPause() {
        super.onPause()
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroy() {
        super.onDestroy()
        if (registerBus()) {
            AppBus.unregister(this)
        }
        // ImmersionBar 3 releases the activity's bar by itself when the activity is destroyed.
    }

    /**
     * Receives results forwarded from onActivityResult.
     */
    interface ActivityResultListener {
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    /**
     * The message is updated even when the dialog is already showing, so repeated calls just
     * change the text.
     */
    override fun showLoading(msg: String) {
        mLoadingDialog.setMessage(msg)
        if (!mLoadingDialog.isShowing) {
            mLoadingDialog.show()
        }
    }

    override fun hideLoading() {
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.dismiss()
        }
    }


}
