/*
 * Provides a base activity: subclasses supply a layout id and initView, initData and initEvent,
 * which onCreate calls in that order after window setup and content inflation. baseInit inflates
 * the layout, can insert a status-bar spacer at the top of the content, registers with AppBus when
 * asked and looks up the toolbar that setToolbar later fills. A lazily built TakePhoto instance
 * receives the activity's onCreate, onActivityResult and onSaveInstanceState calls, and its
 * permission checks pass through invoke and onRequestPermissionsResult via the stored invokeParam.
 * The class also records the current lifecycle stage in CURRENT_LIFE and fronts one reusable
 * loading dialog.
 */
package com.lanmetor.frame.base.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanmetor.frame.R
import com.lanmetor.frame.bus.AppBus
import com.lanmetor.frame.dialog.LoadingDialog
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import lib.frame.core.helper.CommonView
import com.lanmetor.frame.mvp.view.LoadingView
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager
import org.devio.takephoto.permission.TakePhotoInvocationHandler

@Suppress("MemberVisibilityCanBePrivate", "unused")
abstract class BaseActivity : RxAppCompatActivity(), LoadingView, CommonView, TakePhoto.TakeResultListener,
    InvokeListener {
    /**
     * Built from BaseActivity itself rather than the runtime class, so log lines from every
     * subclass carry the same tag.
     */
    private val TAG: String = BaseActivity::class.java.name

    /**
     * Lifecycle stage codes in callback order, from CREATE = 1 to DESTORY = 6; they are private,
     * so outside code sees only the raw numbers stored in CURRENT_LIFE.
     */
    companion object {
        private val CREATE = 1

        private val START = 2
        private val RESUME = 3

        private val PAUSE = 4
        private val STOP = 5

        private val DESTORY = 6
    }

    /**
     * Set by invoke when a TakePhoto call has to wait for a permission grant, and read back in
     * onRequestPermissionsResult to resume that call.
     */
    var invokeParam: InvokeParam? = null

    /**
     * Updated at the start of each overridden lifecycle callback, before the super call, so it
     * holds the stage being entered.
     */
    var CURRENT_LIFE = CREATE

    /**
     * 是否固定竖屏，默认为：true
     */
    open fun isUseOrientation(): Boolean {
        return true
    }

    @LayoutRes
    abstract fun getLayoutID(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    /**
     * Listeners are kept in registration order and never deduplicated, so adding the same listener
     * twice makes it run twice per result.
     */
    fun addOnAcResultListener(listener: ActivityResultListener) {
        onACResults.add(listener)
    }

    override fun finish() {
        super.finish()
    }

    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
    }

    /**
     * 初始化事件
     */
    open fun initEvent() {
    }

    var onACResults = ArrayList<ActivityResultListener>()

    interface ActivityResultListener {
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    /**
     * TakePhoto gets the result first, then every registered listener in order; listeners are not
     * filtered by request code and must check it themselves.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        takePhoto.onActivityResult(requestCode, resultCode, data)
        onACResults.forEach { listener ->
            listener.onResult(requestCode, resultCode, data)
        }
    }

    /**
     * Created on first use; even hideLoading creates it if nothing has shown it yet.
     */
    val mLoadingDialog: LoadingDialog by lazy { LoadingDialog(this) }

    /**
     * The invocation handler wraps TakePhotoImpl, so TakePhoto calls go through this activity's
     * invoke permission check; TakePhotoImpl reports to this activity's takeSuccess, takeFail and
     * takeCancel.
     */
    val takePhoto: TakePhoto by lazy {
        TakePhotoInvocationHandler.of(this)
            .bind(TakePhotoImpl(this, this)) as TakePhoto
    }

    var mToolBar: Toolbar? = null
    var mRootView: ViewGroup? = null

    /**
     * Runs on every resource lookup, so each call resets the configuration again.
     */
    override fun getResources(): Resources {
        //获取Resource实例
        val res = super.getResources()
        //禁止字体大小跟随系统字体大小
        val config = Configuration()
        // A default Configuration has font scale 1, so sp text sizes ignore the user's system font
        // setting.
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    /**
     * The window flags, requestWindowFeature and orientation are applied before super.onCreate and
     * setContentView, because a window feature can no longer be requested once content has been
     * added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
        CURRENT_LIFE = CREATE
        // Lets TakePhoto restore the state it saved in onSaveInstanceState after the activity was
        // recreated.
        takePhoto.onCreate(savedInstanceState)
        if (isUseOrientation()) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        if (isFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        super.onCreate(savedInstanceState)
        // baseInit has to run before initView so that the content view, mRootView and mToolBar are
        // ready when subclasses look up views.
        baseInit()
        initView(savedInstanceState)
        initData()
        initEvent()
    }

    private fun baseInit() {
        // A layout id of 0 skips inflation, so mRootView stays null and subclasses must set their
        // own content.
        if (getLayoutID() != 0) {
            val view = LayoutInflater.from(this).inflate(getLayoutID(), null)
            // The cast throws if the layout's root is not a ViewGroup, so layouts used here need a
            // container as their root.
            mRootView = view as ViewGroup
            setContentView(view)
            if (isUseBaseStatusBar()) {
                // A NestedScrollView can hold only one direct child, so the spacer goes into that
                // child instead; if the child is not a ViewGroup, no spacer is added.
                view.let { root ->
                    if (root is NestedScrollView) {
                        (root.getChildAt(0) as? ViewGroup)?.run {
                            View(this@BaseActivity).apply {
                                // The spacer spans the width, its height comes from
                                // frame_status_bar_height. Index 0 places the spacer above all
                                // other content.
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    resources.getDimension(R.dimen.frame_status_bar_height).toInt(),
                                )
                                setBackgroundColor(resources.getColor(resetStatusBarColor()))
                            }.also {
                                addView(it, 0)
                            }
                        }
                    } else {
                        root?.let {
                            View(this@BaseActivity).apply {
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    resources.getDimension(R.dimen.frame_status_bar_height).toInt(),
                                )
                                setBackgroundColor(resources.getColor(resetStatusBarColor()))
                            }.also { statusBarView ->
                                it.addView(statusBarView, 0)
                            }
                        }
                    }
                }
            }
        }
        // registerBus is checked again in onDestroy, so it must return the same value both times
        // or register and unregister will not match.
        if (registerBus()) {
            AppBus.register(this)
        }

        // Runs after setContentView, so the toolbar lookup can find views in the inflated layout.
        initFindView()
    }

    // 状态栏初始化
    private fun initStatusBar() {
        ImmersionBar.with(this).run {
            transparentStatusBar()
            statusBarDarkFont(true)
            keyboardEnable(true)
            init()
        }
    }

    private fun initAnim() {
        if (toggleOverridePendingTransition()) {
            when (getOverridePendingTransitionMode()) {
                TransitionMode.LEFT -> overridePendingTransition(
                    R.anim.frame_left_in,
                    R.anim.frame_left_out
                )
                TransitionMode.RIGHT -> overridePendingTransition(
                    R.anim.frame_right_in,
                    R.anim.frame_right_out
                )
                TransitionMode.FINISH -> overridePendingTransition(
                    R.anim.frame_right_in,
                    R.anim.frame_right_finish
                )
                TransitionMode.TOP -> overridePendingTransition(
                    R.anim.frame_top_in,
                    R.anim.frame_top_out
                )
                TransitionMode.BOTTOM -> overridePendingTransition(
                    R.anim.frame_bottom_in,
                    R.anim.frame_bottom_out
                )
                TransitionMode.SCALE -> overridePendingTransition(
                    R.anim.frame_scale_in,
                    R.anim.frame_scale_out
                )
                TransitionMode.FADE -> overridePendingTransition(
                    R.anim.frame_fade_in,
                    R.anim.frame_fade_out
                )
            }
        }
    }

    /**
     * 控制Activity切换Anim🎬
     */
    open fun toggleOverridePendingTransition(): Boolean {
        return true
    }

    enum class TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE, FINISH
    }

    // 默认切换动画
    open fun getOverridePendingTransitionMode(): TransitionMode {
        return TransitionMode.RIGHT
    }

    /**
     * The message is replaced even when the dialog is already open, and show is skipped then, so
     * repeated calls update the text without stacking dialogs.
     */
    override fun showLoading() {
        mLoadingDialog.setMessage("加载中..")
        if (!mLoadingDialog.isShowing) {
            mLoadingDialog.show()
        }
    }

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

    /**
     * 状态栏背景是否透明
     * 默认为：false
     */
    open fun isTranslateStatusBar(): Boolean {
        return false
    }

    /**
     * 是否全屏
     * 默认为：false
     */
    open fun isFullScreen(): Boolean {
        return false
    }

    /**
     * 是否需要替换默认状态栏背景
     * 默认为：false
     */
    open fun isUseBaseStatusBar(): Boolean {
        return false
    }

    /**
     * 重置状态栏颜色
     */
    open fun resetStatusBarColor(): Int {
        return R.color.frame_white_color
    }

    /**
     * 查找Toolbar
     */
    open fun initFindView() {
        // Yields null when the layout has no view with this id, which makes setToolbar return
        // without doing anything.
        mToolBar = findViewById<Toolbar>(R.id.frame_toolbar)
    }

    /**
     * 设置Toolbar
     * @param title String
     */
    fun setToolbar(
                   title: String,
                   showBack: Boolean = true,
                   rightRes: Any = 0,
                   rightColor: Int = 0,
                   rightOnClick: View.OnClickListener? = null,
                   @DrawableRes backRes: Int = R.mipmap.ic_back_w,
                   @ColorRes bgColor: Int = R.color.frame_white_color,
                   textSize: Float = 20f,
                   @ColorRes textColor: Int = android.R.color.white,
                   layoutParams: Toolbar.LayoutParams = Toolbar.LayoutParams(
                       WRAP_CONTENT,
                       WRAP_CONTENT,
                       Gravity.CENTER
                   ),
                   onBack: (() -> Unit) = { finish() }) {
        // Each call adds new child views and removes none, so calling it twice on one toolbar
        // duplicates the title and buttons.
        if (mToolBar == null) return
        mToolBar?.apply {
            setBackgroundColor(this@BaseActivity.resources.getColor(bgColor))
            if (showBack) {
                // backRes defaults to R.mipmap.ic_back_w, so this branch runs only when the caller
                // passes 0 on purpose.
                if (backRes == 0) {
                    setNavigationIcon(R.mipmap.frame_ic_back)
                    setNavigationContentDescription("返回")
                    // This view gets an id, size and color but no text; clicks on it call finish()
                    // directly rather than onBack.
                    val tv = TextView(this@BaseActivity)
                    tv.id = R.id.frame_toolbar_back
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                    if (textColor != 0) tv.setTextColor(this@BaseActivity.resources.getColor(textColor))

                    val params = Toolbar.LayoutParams(
                        WRAP_CONTENT,
                        WRAP_CONTENT,
                        Gravity.CENTER_VERTICAL
                    )
                    params.setMargins(SizeUtils.dp2px(15f), 0, 0, 0)
                    addView(tv, params)
                    tv.setOnClickListener {
                        finish()
                    }
                } else {
                    // With a custom icon, the navigation button runs onBack, which defaults to
                    // finish().
                    setNavigationIcon(backRes)
                    setNavigationOnClickListener { onBack() }
                }
            }
            // An empty title adds no title view; the title uses the caller's layoutParams, which
            // center it by default.
            if (!TextUtils.isEmpty(title)) {
                val tv = TextView(this@BaseActivity)
                tv.id = R.id.frame_toolbar_title
                tv.text = title
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
                // A textColor of 0 keeps the TextView's default color instead of looking up a
                // resource.
                if (textColor != 0) tv.setTextColor(this@BaseActivity.resources.getColor(textColor))
                addView(tv, layoutParams)
            }
            // Without a click listener no right-side view is added, whatever rightRes holds.
            rightOnClick ?: return@apply
            val params =
                Toolbar.LayoutParams(
                    WRAP_CONTENT,
                    WRAP_CONTENT,
                    Gravity.RIGHT
                )
            val dp = SizeUtils.dp2px(15f)
            // rightRes decides the widget: an Int is treated as a drawable resource, for example 0
            // with a listener still adds an ImageView; a String becomes text; any other type adds
            // nothing.
            if (rightRes is Int) {
                val iv =
                    ImageView(this@BaseActivity).apply {
                        id = R.id.frame_toolbar_right
                        setPadding(dp, 0, dp, 0)
                        setImageResource(rightRes)
                        setOnClickListener(rightOnClick)
                    }
                addView(iv, params)
            }
            // The text view gets the same id as the image view; a rightColor of 0 falls back to
            // frame_title_color, and the size is fixed at 16sp.
            if (rightRes is String) {
                val tv =
                    TextView(this@BaseActivity).apply {
                        id = R.id.frame_toolbar_right
                        gravity = Gravity.CENTER
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        if (rightColor != 0) setTextColor(this@BaseActivity.resources.getColor(rightColor))
                        else setTextColor(this@BaseActivity.resources.getColor(R.color.frame_title_color))
                        setPadding(dp, 0, dp, 0)
                        text = rightRes
                        setOnClickListener(rightOnClick)
                    }
                addView(tv, params)
            }
        }
    }

    /**
     * 是否注册AppBus
     * 默认为：false
     */
    open fun registerBus(): Boolean {
        return false
    }

    override fun onStart() {
        CURRENT_LIFE = START
        super.onStart()
    }

    override fun onResume() {
        CURRENT_LIFE = RESUME
        super.onResume()
    }

    override fun onPause() {
        CURRENT_LIFE = PAUSE
        super.onPause()
    }

    override fun onStop() {
        CURRENT_LIFE = STOP
        super.onStop()
    }

    override fun onDestroy() {
        CURRENT_LIFE = DESTORY
        super.onDestroy()
        // Unregisters only when registerBus() says so, matching the registration made in baseInit.
        if (registerBus()) {
            AppBus.unregister(this)
        }
        // ImmersionBar 3 releases the activity's bar by itself when the activity is destroyed.

    }

    /**
     * Only logs the compressed path; subclasses override these three callbacks to use the result.
     */
    override fun takeSuccess(result: TResult) {
        Log.i(TAG, "takeSuccess：" + result.image.compressPath)
    }

    override fun takeFail(result: TResult, msg: String) {
        Log.i(TAG, "takeFail:$msg")
    }

    override fun takeCancel() {
        Log.i(TAG, resources.getString(org.devio.takephoto.R.string.msg_operation_canceled))
    }

    /**
     * The !! throws if TakePhoto ever passes a null param. When the check returns WAIT, the param
     * is kept so the call can be replayed once the user answers the permission dialog.
     */
    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(
            TContextWrap.of(this), invokeParam!!.method
        )
        if (PermissionManager.TPermissionType.WAIT == type) {
            this.invokeParam = invokeParam
        }
        return type
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results that arrive when no TakePhoto call is pending go only to the super
        // implementation.
        if (invokeParam != null) {
            val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
            PermissionManager.handlePermissionsResult(this, type, invokeParam!!, this)
        }
    }

    /**
     * TakePhoto saves its own state before super, so it is restored by takePhoto.onCreate when the
     * activity is recreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        takePhoto.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

}
