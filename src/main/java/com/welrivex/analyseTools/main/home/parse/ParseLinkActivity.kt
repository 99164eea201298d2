/*
 * Takes a shared link, sends it to the presenter for parsing, and shows the result. A video result
 * gets an in-page preview with copy and save actions. A type 2 result opens the picture page, and
 * a list result opens the batch screen. Parsing starts from the intent link in initData, from the
 * submit button or from parseLink, and results return through requestSuccess and requestFail.
 * Saving runs saveVideo, then ParseManager.requestDownload (first time only), then startDownload,
 * the storage permission request, downloadFile with FileDownloader and AlbumSaver. The shared
 * state is dataBean, set by showParseResult and read by the copy, save, web download and
 * login-event paths.
 */
package com.welrivex.analyseTools.main.home.parse

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.MediaController
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.SPUtils
import com.analyse.app.utils.VideoInfoUtils
import core.ui.kit.StatusBarUtils
import com.lanmetor.frame.WebUtils
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.lanmetor.frame.download.ParseMode
import com.lanmetor.frame.download.SavePathHelper
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.TipDialog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.squareup.otto.Subscribe
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tools.app.UserInfo
import com.tools.app.main.home.parse.ParseLinkPresenter
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.data.ApiServer
import com.welrivex.analyseTools.data.bean.AppAnalyseBean
import com.welrivex.analyseTools.data.bean.MultiListBean
import com.welrivex.analyseTools.data.bean.OrderBean
import com.welrivex.analyseTools.main.home.parse.multi.MultiParseActivity
import com.welrivex.analyseTools.main.home.parse.pics.PicsActivity
import com.welrivex.analyseTools.main.home.web.RichWebActivity
import com.welrivex.analyseTools.main.my.vip.VipActivity
import com.welrivex.analyseTools.manager.CoverSaver
import com.welrivex.analyseTools.manager.LaunchManager
import com.welrivex.analyseTools.manager.ParseManager
import com.welrivex.analyseTools.utils.AlbumSaver
import com.welrivex.analyseTools.window.ProgressDialog
import com.welrivex.analyseTools.wxapi.WXEntryActivity
import java.io.File
import java.util.UUID

/**
 * Acts as its own click listener, so the single onClick below handles every view registered in
 * initView, dispatching on the view id.
 */
class ParseLinkActivity : BaseNetActivity<ParseLinkPresenter>(), View.OnClickListener {

    /**
     * Both fields are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException. apiServer is read by cover and video saving, and
     * userInfo guards submit and parseLink.
     */
    lateinit var apiServer: ApiServer
    lateinit var userInfo: UserInfo

    /**
     * Stays null until showParseResult runs. Click handlers guard it with let, and downloadFile
     * relies on the null check in startDownload before its !!.
     */
    var dataBean: AppAnalyseBean.DataBean? = null

    // Once the download has been requested from the server, later saves start the download directly
    var hasRequestedDownload = false

    /**
     * Read from the intent once, on first access; a missing extra counts as single mode.
     */
    val isMulti: Boolean by lazy {
        intent.getBooleanExtra("isMulti", false)
    }

    /**
     * A missing extra becomes an empty string, so the later isNullOrEmpty checks can only see an
     * empty value.
     */
    val linkString: String by lazy {
        intent.getStringExtra("linkString") ?: ""
    }

    /**
     * Passed to SavePathHelper.pathFor, so batch and single downloads land in the folder chosen
     * for their mode.
     */
    val parseMode: ParseMode by lazy {
        if (isMulti) ParseMode.Multi else ParseMode.Single
    }

    companion object {
        /**
         * Both start helpers use this code, so the caller's onActivityResult can match 255.
         */
        const val REQUEST_CODE = 255

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }

        /**
         * A null linkString is stored as a null extra, which the lazy property later reads back as
         * "".
         */
        fun start(activity: Activity, linkString: String?, isMulti: Boolean) {
            val intent = Intent(activity, ParseLinkActivity::class.java)
            intent.putExtra("linkString", linkString)
            intent.putExtra("isMulti", isMulti)
            activity.startActivityForResult(intent, getRequestCode())
        }

        /**
         * Starting through the fragment routes the result to that fragment's onActivityResult, not
         * the host activity's.
         */
        fun startFromFragment(fragment: Fragment, linkString: String?, isMulti: Boolean = false) {
            val intent = Intent(fragment.context, ParseLinkActivity::class.java)
            intent.putExtra("linkString", linkString)
            intent.putExtra("isMulti", isMulti)
            fragment.startActivityForResult(intent, getRequestCode())
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_parse_link2
    }

    override fun registerBus(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        // Called every time the activity becomes visible, not only on first creation.
        LaunchManager.onStart(this)
    }

    /**
     * Parses the incoming link straight away, without the login check that submit and parseLink
     * perform.
     */
    override fun initData() {
        if (!linkString.isNullOrEmpty()) {
            mPresenter.parse(linkString, isMulti)
        }
    }

    override fun initView(bundle: Bundle?) {
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), false, R.color.background_color)
        setToolbar(
            if (isMulti) "批量解析" else "视频去水印",
            bgColor = R.color.background_color
        )
        findViewById<TextView>(R.id.v_document).text = if (isMulti) "批量去水印教程" else "学习如何去水印"
        if (!linkString.isNullOrEmpty()) {
            findViewById<EditText>(R.id.v_link).setText(linkString)
        }

        // Every action view shares this listener; tapping the video itself only brings the play
        // button back.
        setOnClickListener(
            arrayOf<View>(
                findViewById<TextView>(R.id.v_save),
                findViewById<TextView>(R.id.v_submit),
                findViewById<TextView>(R.id.v_document),
                findViewById<VideoView>(R.id.v_video),
                findViewById<ImageView>(R.id.v_play),
                findViewById<TextView>(R.id.v_save_cover),
                findViewById<TextView>(R.id.v_copy_link),
                findViewById<TextView>(R.id.v_copy_cover),
                findViewById<TextView>(R.id.v_copy_title),
                findViewById<TextView>(R.id.v_clear_content),
                findViewById<TextView>(R.id.v_paste),
                findViewById<TextView>(R.id.v_web_download)
            ),
            this
        )

        // Attaches standard playback controls to the preview.
        findViewById<VideoView>(R.id.v_video).setMediaController(MediaController(this))
        ParseManager.initParsePage(this, isMulti)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Opens the parsed playAddr in a browser; before any result exists, the tap does
            // nothing.
            R.id.v_web_download -> {
                dataBean?.let {
                    WebUtils.openBrowser(this, it.playAddr)
                }
            }
            R.id.v_paste -> {
                // An empty clipboard yields null, which is written as an empty field.
                val link = ClipboardUtils.getText()?.toString()
                findViewById<EditText>(R.id.v_link).setText(link ?: "")
            }
            R.id.v_clear_content -> {
                findViewById<EditText>(R.id.v_link).setText("")
            }
            // The toast shows even when dataBean is null and nothing was copied.
            R.id.v_copy_title -> {
                dataBean?.let { ClipboardUtils.copyText(it.desc) }
                showToast("已复制到剪切板")
            }
            R.id.v_copy_link -> {
                dataBean?.let { ClipboardUtils.copyText(it.playAddr) }
                showToast("已复制到剪切板")
            }
            R.id.v_copy_cover -> {
                dataBean?.let { ClipboardUtils.copyText(it.cover) }
                showToast("已复制到剪切板")
            }
            R.id.v_save -> {
                saveVideo()
            }
            R.id.v_submit -> {
                // Trimming makes an input of only spaces count as empty.
                val text = findViewById<EditText>(R.id.v_link).text.toString().trim()
                if (text.isEmpty()) {
                    showTip("请输入视频链接")
                    return
                }
                if (!userInfo.isLogin()) {
                    showTip("请先登陆")
                    showLoginDialog()
                    return
                }
                // Pauses playback and hides the previous result's widgets while the new parse
                // runs; showVideo reveals them again on success.
                findViewById<VideoView>(R.id.v_video).pause()
                hideView(findViewById<TextView>(R.id.v_save))
                hideView(findViewById<TextView>(R.id.v_copy_link))
                hideView(findViewById<TextView>(R.id.v_copy_cover))
                hideView(findViewById<TextView>(R.id.v_copy_link))
                hideView(findViewById<TextView>(R.id.v_save_cover))
                hideView(findViewById<TextView>(R.id.v_copy_title))
                hideView(findViewById<TextView>(R.id.v_web_download))
                hideView(findViewById<FrameLayout>(R.id.v_video_container))
                mPresenter.parse(text, isMulti)
            }
            R.id.v_document -> {
                // Passes a different numeric argument for batch and single mode, with an empty
                // final argument.
                RichWebActivity.launch(
                    this,
                    if (isMulti) 15 else 3,
                    ""
                )
            }
            R.id.v_video -> {
                showView(findViewById<ImageView>(R.id.v_play))
            }
            // Starts playback and hides the play button again until the video is tapped.
            R.id.v_play -> {
                findViewById<VideoView>(R.id.v_video).requestFocus()
                findViewById<VideoView>(R.id.v_video).start()
                hideView(findViewById<ImageView>(R.id.v_play))
            }
            R.id.v_save_cover -> {
                dataBean?.let {
                    if (!TextUtils.isEmpty(it.cover)) {
                        // Covers go into a temp_cover folder at the external storage root, created
                        // on first use. The random UUID name keeps each save from overwriting an
                        // earlier cover.
                        val tempDir = File(Environment.getExternalStorageDirectory(), "/temp_cover")
                        if (!tempDir.exists()) {
                            tempDir.mkdirs()
                        }
                        // The success callback gets the written file and passes its path to
                        // VideoInfoUtils.scanFile before showing the tip; the failure callback
                        // only shows a tip.
                        CoverSaver.save(
                            apiServer,
                            it.cover,
                            File(tempDir, "${UUID.randomUUID()}.jpg").absolutePath,
                            { file ->
                                VideoInfoUtils.scanFile(this, file.absolutePath)
                                showTip("封面保存成功！")
                            }, {
                                showTip("封面保存失败！")
                            })
                    }
                }
            }
        }
    }

    /**
     * The flag is set before the server request returns. The first tap calls requestDownload and
     * starts the download in its callback, while every later tap, including one made while the
     * first request is pending, calls startDownload directly.
     */
    fun saveVideo() {
        if (!hasRequestedDownload) {
            hasRequestedDownload = true
            ParseManager.requestDownload(apiServer) {
                startDownload()
            }
        } else {
            startDownload()
        }
    }

    fun startDownload() {
        // The callback's argument is ignored; the remaining steps run only if ParseManager lets
        // this callback run.
        ParseManager.checkBeforeDownload(this) { _ ->
            if (dataBean == null) {
                showTip("视频地址不存在")
                return@checkBeforeDownload
            }
            // RxPermissions emits true only when both storage permissions are granted, so a
            // partial grant takes the refusal branch.
            RxPermissions(this)
                .request(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe { isGranted ->
                    if (isGranted) {
                        // Joins the mode folder and a random UUID, so each download writes a new
                        // .mp4 file instead of replacing an earlier one.
                        val downloadPath =
                            "${SavePathHelper.pathFor(parseMode)}${UUID.randomUUID()}.mp4"
                        val progressDialog = ProgressDialog(this)
                        progressDialog.show()
                        downloadFile(downloadPath, progressDialog)
                    } else {
                        showTip("权限被拒绝，无法正常下载")
                    }
                }
        }
    }

    fun downloadFile(
        path: String,
        progressDialog: ProgressDialog
    ) {
        // Downloads from playAddr of the current dataBean, read when this call starts, so a later
        // parse does not change a running task.
        val request =
            FileDownloader.getImpl().create(dataBean!!.playAddr)
        request.setPath(path)
        request.setListener(object : FileDownloadListener() {
            override fun warn(task: BaseDownloadTask) {
            }

            // Dismisses progress, then hands the file to AlbumSaver. Its failure callback is
            // empty, so only a successful album save shows a message.
            override fun completed(task: BaseDownloadTask) {
                progressDialog.dismiss()
                AlbumSaver.saveVideo(this@ParseLinkActivity, path, object : AlbumSaver.AlbumSaverCallback {
                    override fun onFailure() {
                    }

                    override fun onSuccess() {
                        MessageDialog.show(
                            this@ParseLinkActivity,
                            "提示",
                            "下载已完成，请在相册中查看!",
                            "确定"
                        ).setOnOkButtonClickListener { _, _ -> false }
                    }
                })
            }

            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

            }

            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {

            }

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                // The byte ratio is scaled to a whole percent. For example, 512 of 2048 gives 25,
                // and 1023 of 2048 gives 49.95, which toInt truncates to 49.
                progressDialog.setProgress((soFarBytes.toFloat() / totalBytes * 100).toInt().toFloat())
            }

            // Any download error closes the progress dialog and shows one fixed failure message;
            // the throwable is not shown.
            override fun error(task: BaseDownloadTask, e: Throwable) {
                progressDialog.dismiss()
                MessageDialog.show(
                    this@ParseLinkActivity,
                    "错误",
                    "下载失败!",
                    "确定"
                ).setOnOkButtonClickListener { _, _ -> false }
            }
        })
        request.start()
    }

    /**
     * Dispatches on the bean type. MultiListBean opens the batch screen with the edit text's
     * current trimmed link rather than the bean, and OrderBean causes no action.
     */
    override fun requestSuccess(t: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
        if (t is AppAnalyseBean) {
            showParseResult(t)
        } else if (t is MultiListBean) {
            MultiParseActivity.start(this, findViewById<EditText>(R.id.v_link).text.toString().trim())
        } else if (t is OrderBean) {
        }
    }

    override fun requestFail(t: IBean?, errorCode: Int, requestTag: Any) {
        // Code "1004" is compared as a string. It shows the server message with a button that
        // opens VipActivity.
        if (t != null && t.code == "1004") {
            MessageDialog.show(
                this,
                "提示",
                t.message,
                "立即开通",
                "取消"
            ).setOnOkButtonClickListener { _, _ ->
                VipActivity.startFromActivity(this)
                false
            }
        } else {
            // Any other failure shows a tip only when both the bean and its message are non-null;
            // errorCode is not used.
            t?.let {
                showTip(t.message ?: return@let)
            }
        }
    }

    /**
     * Shows a warning-style tip for 1500 ms.
     */
    fun showTip(message: String) {
        TipDialog.show(this, message, TipDialog.TYPE.WARNING)
            .setTipTime(1500)
    }

    fun showParseResult(bean: AppAnalyseBean) {
        // dataBean is replaced before branching, so the copy and save actions always act on the
        // latest result, including picture results.
        dataBean = bean.data

        findViewById<TextView>(R.id.v_save_cover).visibility =
            if (bean.data.cover.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Type 2 results go to the picture page; no preview plays and auto download is skipped.
        if (bean.data.type == 2) {
            PicsActivity.start(this, bean.data.pics.toTypedArray())
        } else {
            val playAddr = bean.data.playAddr
            showVideo(playAddr)
            // Auto download is an opt-in preference that is off when the key is absent.
            if (SPUtils.getInstance().getBoolean("auto_download", false)) {
                saveVideo()
            }
        }
    }

    /**
     * Reveals every widget that submit hid, then starts playing the new address at once.
     */
    fun showVideo(url: String) {
        showView(findViewById<TextView>(R.id.v_save))
        showView(findViewById<TextView>(R.id.v_copy_link))
        showView(findViewById<TextView>(R.id.v_copy_cover))
        showView(findViewById<TextView>(R.id.v_copy_link))
        showView(findViewById<TextView>(R.id.v_save_cover))
        showView(findViewById<TextView>(R.id.v_copy_title))
        showView(findViewById<FrameLayout>(R.id.v_video_container))
        showView(findViewById<TextView>(R.id.v_web_download))

        findViewById<VideoView>(R.id.v_video).setVideoPath(url)
        findViewById<VideoView>(R.id.v_video).requestFocus()
        findViewById<VideoView>(R.id.v_video).start()
    }

    override fun reRequest() {
    }

    fun showLoginDialog() {
        val dialog = MessageDialog.show(
            this,
            "提示",
            "请先登陆！",
            "登陆",
            "取消"
        )
        dialog.setOnOkButtonClickListener { _, _ ->
            val iwxapi: IWXAPI = WXAPIFactory.createWXAPI(this, null)
            WXEntryActivity.ACTION = WXEntryActivity.WX_LOGIN
            iwxapi.registerApp("YOUR_WX_APP_ID")

            // When WeChat is missing, only a toast is shown and no auth request is sent.
            if (!iwxapi.isWXAppInstalled) {
                Toast.makeText(this, "用户未安装微信", Toast.LENGTH_SHORT).show()
            } else {
                val req = SendAuth.Req()
                // The state value is sent with the auth request and comes back unchanged in the
                // WeChat response.
                req.scope = "snsapi_userinfo"
                req.state = "wechat_sdk_mt_clear"
                iwxapi.sendReq(req)
            }
            false
        }
        dialog.setOnCancelButtonClickListener { _, _ -> false }
    }

    @Subscribe
    fun onEvent(wxLoginEvent: WXEntryActivity.WXLoginEvent) {
        dataBean?.let {
            if (!it.playAddr.isNullOrEmpty()) {
                findViewById<VideoView>(R.id.v_video).setVideoPath(it.playAddr)
                findViewById<VideoView>(R.id.v_video).requestFocus()
                findViewById<VideoView>(R.id.v_video).start()
            }
        }
    }

    /**
     * Entry point for callers outside the click handlers. It requires login, and it writes the
     * link into the field so a list result can read it back in requestSuccess.
     */
    fun parseLink(link: String) {
        if (!userInfo.isLogin()) {
            showTip("请先登陆")
            showLoginDialog()
            return
        }
        findViewById<EditText>(R.id.v_link).setText(link)
        mPresenter.parse(link, isMulti)
    }

}
