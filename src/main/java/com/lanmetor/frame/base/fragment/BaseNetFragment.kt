/*
 * Base for a fragment that shows one layout and reports its requests through a presenter: failures
 * and errors go to mNetStatusResponse with the host activity, and showLoading and hideLoading
 * drive one LoadingDialog. It also hosts the TakePhoto picker. Activity results are forwarded to
 * takePhoto. A permission check answered WAIT keeps its InvokeParam until
 * onRequestPermissionsResult hands it to PermissionManager. mActivity is set in onAttach, so the
 * dialog and both handlers need the fragment attached first.
 */
package com.lanmetor.frame.base.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.frame.base.mvp.presenter.BasePresenter
import com.blankj.utilcode.util.ToastUtils
import com.frame.core.net.INetStatusResponse
import com.lanmetor.frame.data.bean.IBean
import com.lanmetor.frame.dialog.LoadingDialog
import com.lanmetor.frame.mvp.view.BaseView
import com.lanmetor.frame.mvp.view.LoadingView
import dagger.android.support.AndroidSupportInjection
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.app.TakePhotoImpl
import org.devio.takephoto.permission.TakePhotoInvocationHandler
import org.devio.takephoto.model.InvokeParam
import org.devio.takephoto.model.TContextWrap
import org.devio.takephoto.model.TResult
import org.devio.takephoto.permission.InvokeListener
import org.devio.takephoto.permission.PermissionManager

/**
 * A fragment with a presenter, injected when attached. After its view is made: initView,
 * initData, initListener, then requestNet.
 */
abstract class BaseNetFragment<P : BasePresenter<*>> : Fragment(), BaseView, LoadingView,
    TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Not assigned in this class; as lateinit, reading it before it is set throws.
     */
    lateinit var mPresenter: P
    /**
     * Optional; while null, requestFail and requestError do nothing.
     */
    var mNetStatusResponse: INetStatusResponse? = null
    var mHandler: Handler? = null
    /**
     * Set in onAttach; the loading dialog and both status handlers depend on it.
     */
    lateinit var mActivity: FragmentActivity
    /**
     * Held only while a permission check answered WAIT, so onRequestPermissionsResult can resume
     * that call.
     */
    private var invokeParam: InvokeParam? = null

    /**
     * Bound through TakePhotoInvocationHandler so picker calls pass the invoke permission check;
     * this fragment is both host and result listener.
     */
    val takePhoto: TakePhoto by lazy {
        TakePhotoInvocationHandler.of(this).bind(TakePhotoImpl(this, this)) as TakePhoto
    }
    /**
     * Lazy, so it is built on the first showLoading, after onAttach has set mActivity.
     */
    private val loadingDialog by lazy { LoadingDialog(mActivity) }

    abstract fun getLayoutId(): Int

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initData() {}

    open fun initListener() {}

    /** Loads the fragment's data from the server. */
    open fun requestNet() {}

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and before mActivity is set.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up first, so initData, initListener and requestNet can use them.
        initView(savedInstanceState)
        initData()
        initListener()
        requestNet()
    }

    override fun requestFail(bean: IBean?, status: Int, requestTag: Any) {
        mNetStatusResponse?.requestFail(mActivity, bean, status, requestTag)
    }

    override fun requestError(msg: String, e: Throwable?, requestTag: Any) {
        mNetStatusResponse?.requestError(mActivity, msg, e, requestTag)
    }

    /**
     * The message is updated every time, but show runs only when hidden, so repeated calls reuse
     * one dialog.
     */
    override fun showLoading(msg: String) {
        loadingDialog.setMessage(msg)
        if (!loadingDialog.isShowing) loadingDialog.show()
    }

    override fun hideLoading() {
        if (loadingDialog.isShowing) loadingDialog.dismiss()
    }

    fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

    fun View.show() {
        visibility = View.VISIBLE
    }

    fun View.gone() {
        visibility = View.GONE
    }

    /**
     * The tag is the runtime class name, so a subclass logs under its own name.
     */
    fun String.log() {
        Log.d(this@BaseNetFragment.javaClass.simpleName, this)
    }

    fun setOnClickListeners(vararg views: View, listener: View.OnClickListener) {
        views.forEach { it.setOnClickListener(listener) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes on to takePhoto after super.
        takePhoto.onActivityResult(requestCode, resultCode, data)
    }

    override fun takeSuccess(result: TResult) {}

    override fun takeFail(result: TResult, msg: String) {}

    override fun takeCancel() {}

    override fun invoke(invokeParam: InvokeParam?): PermissionManager.TPermissionType {
        val type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam!!.method)
        // Only WAIT is remembered; other answers go straight back to the caller.
        if (type == PermissionManager.TPermissionType.WAIT) this.invokeParam = invokeParam
        return type
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Without a saved WAIT request, the result is not handed to PermissionManager.
        invokeParam?.let {
            val type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
            PermissionManager.handlePermissionsResult(mActivity, type, it, this)
        }
    }
}
