/*
 * Lets the user mark a rectangle over an image passed in the launch intent, then runs an ffmpeg
 * command through VideoCropper on that region and writes the result as a new JPEG. On confirm,
 * computeScale maps the on-screen selection held by v_choice_view into image pixels, and the box
 * is clamped before it is handed over with a WatermarkHandler. The handler takes the command's
 * callbacks. On success it shows the new file, hides the selector and rebinds the confirm button
 * to saving into the album, and onFinish closes the wait dialog opened before the command.
 */
package com.welrivex.analyseTools.main.home.picclear

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import core.ui.kit.StatusBarUtils
import com.lanmetor.frame.util.ViewHelper
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.welrivex.analyseTools.video.VideoCropper
import com.tools.app.main.home.picclear.PicClearPresenter
import com.welrivex.analyseTools.utils.AlbumSaver
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.welrivex.analyseTools.R
import java.io.File
import kotlinx.android.synthetic.main.activity_pic_clear.*
import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler

class PicClearActivity:BaseNetActivity<PicClearPresenter>(),View.OnClickListener {
    /**
     * Path of the source image, read from the "file" extra on first use; the same path feeds
     * Glide, the bounds decode and the ffmpeg input.
     */
    private val filePath by lazy { intent.getStringExtra("file") }
    /**
     * Image pixels per view pixel on each axis, filled by computeScale; both stay 0.0 until a
     * confirm runs.
     */
    var coeX = 0.0
    var coeY = 0.0

    companion object Launcher {
        val REQUEST_CODE = 0xff
        /**
         * Starts the screen for a result from a fragment, passing the image path under the key
         * that filePath reads.
         */
        fun start(fragment: Fragment, file: String) {
            val intent = Intent(fragment.context, PicClearActivity::class.java)
            intent.putExtra("file", file)
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_pic_clear
    }

    override fun initView(bundle: Bundle?) {
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), false, R.color.colorPrimary)
        setToolbar("图片去水印", false, "确认", android.R.color.white, View.OnClickListener {
            onConfirmClick()
        }, bgColor = R.color.colorPrimary)
        findViewById<TextView>(R.id.btn_confirm).setOnClickListener(this)

        // Sizes the selection overlay to the picture's measured size, so positions read from it
        // use the same scale as v_pic.
        v_pic.onSizeMeasured = { w, h ->
            v_choice_view.layoutParams = FrameLayout.LayoutParams(w, h)
        }

        Glide.with(this).load(filePath).into(v_pic)
    }

    /**
     * Receives the ffmpeg callbacks for one run and holds the wait dialog to close and the output
     * path to show and save.
     */
    private class WatermarkHandler(
            private val activity: PicClearActivity,
            private val loadingDialog: WaitDialog,
            private val savePath: String
    ):FFcommandExecuteResponseHandler {
        override fun onSuccess(message: String?) {
            Glide.with(activity).load(savePath).into(activity.v_pic)
            ViewHelper.setVisible(activity, activity.v_choice_view, false)
            activity.mHandler.post {
                TipDialog.show(activity, "水印去除成功！", TipDialog.TYPE.SUCCESS)
            }
            val btn_confirm = activity.findViewById<TextView>(R.id.btn_confirm)
            btn_confirm.setText("保存到相册")
            // Replaces the click listener, so later taps save the cleared file instead of running
            // the command again.
            btn_confirm.setOnClickListener {
                AlbumSaver.saveImages(activity, listOf(savePath), object : AlbumSaver.AlbumSaverCallback {
                    override fun onSuccess() {
                        MessageDialog.show(activity,"成功","保存成功，请在相册中查看.","确定").setOnOkButtonClickListener(
                                OnDialogButtonClickListener { _, _ ->
                                    false
                                }
                        )
                    }

                    override fun onFailure() {}
                })
            }
        }

        override fun onFailure(message: String?) {
            activity.runOnUiThread{
                MessageDialog.show(activity,"失败", "去水印失败!\n$message","确定").setOnOkButtonClickListener(OnDialogButtonClickListener { _, _ ->
                    false
                })
            }
        }

        /**
         * Closes the wait dialog that saveClearedPicture opened.
         */
        override fun onFinish() {
            loadingDialog.doDismiss()
        }

        override fun onStart() {

        }

        override fun onProgress(message: String?) {
            Log.d("morgan", "progress:$message")
            if (message == "Conversion failed!") {

            }
        }

    }

    /**
     * 保存显示的图片
     */
    private fun onConfirmClick() {
        saveClearedPicture()
    }

    /**
     * 计算投影关系
     */
    fun computeScale() {
        // Decodes only the file's bounds, so no pixel data is loaded, and divides them by the view
        // size; for example, a 2000x1000 image shown at 500x250 gives coeX = coeY = 4.0, and the
        // 1.0 factor forces floating division.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        this.coeX = options.outWidth / (v_pic.width * 1.0)
        this.coeY = options.outHeight / (v_pic.height * 1.0)
        Log.d("morgan", "coeX:$coeX,coeY:$coeY")
    }

    /**
     * 保存去水印过后的图片
     */
    private fun saveClearedPicture() {
        computeScale()
        val loadingDialog = WaitDialog.show(this, "正在处理图片..")

        // Since coeX is outWidth divided by the view width, imageW and imageH come back to the
        // image's own size, truncated.
        val imageW = (v_pic.width * coeX).toInt()
        val imageH = (v_pic.height * coeY).toInt()
        val x = (v_choice_view.lastX * coeX).toInt()
        val y = (v_choice_view.lastY * coeY).toInt()
        val boxW = (v_choice_view.w * coeX).toInt()
        val boxH = (v_choice_view.h * coeY).toInt()

        // A box running past the image edge is shrunk so that it ends one pixel inside; for
        // example, imageW 2000, x 1800 and boxW 300 give w = 2000 - 1800 - 1 = 199, and the height
        // is handled the same way.
        var w = boxW
        val h = if (imageH < boxH + y) {
            imageH - y - 1
        } else {
            boxH
        }

        if (imageW < x + boxW) {
            w = imageW - x - 1
        }

        //开始调用ffmpeg
        val clearDir = File(Environment.getExternalStorageDirectory().path, "clearPic")
        if (!clearDir.exists()) {
            clearDir.mkdirs()
        }
        // Names the output after the current time in milliseconds, so each run writes a new file.
        val saveFile = clearDir.absolutePath + File.separator + "${System.currentTimeMillis()}.jpg"
        val handler = WatermarkHandler(this, loadingDialog, saveFile)
        VideoCropper.clearWatermark(this, x, y, w, h, filePath, saveFile, handler)
    }

    /**
     * Sends the layout's confirm button down the same path as the toolbar action.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_confirm) onConfirmClick()
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {

    }

    override fun initData() {

    }

    override fun reRequest() {
    }
}
