/*
 * Lets the user pick a video, shows its MD5, writes an altered copy through VideoTranscoder, and
 * shows the copy's MD5, duration and size with a playing preview. Save then puts the copy in the
 * album. The add button opens the video picker, and the chosen path comes back through
 * onActivityResult, which swaps the empty-state views for the result views and starts the
 * transcode. outputPath is the state shared by the transcode callback, reset and save: reset
 * clears it, the callback compares against it, and save reads it. The preview is sized to the
 * video's aspect ratio only after a layout pass and a one-second delay.
 */
package com.welrivex.analyseTools.main.home.md5

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.analyse.app.utils.VideoInfoUtils
import com.analyse.app.utils.VideoInfoUtils.VideoInfo
import com.analyse.app.utils.VideoInfoUtils.VideoInfoCallback
import com.blankj.utilcode.util.ScreenUtils
import com.kongzue.dialog.v3.MessageDialog
import com.lanmetor.frame.util.ViewHelper
import com.tools.app.main.home.md5.ChangeMd5Presenter
import com.welrivex.analyseTools.FileUtils
import com.welrivex.analyseTools.utils.AlbumSaver
import com.welrivex.analyseTools.utils.AlbumSaver.AlbumSaverCallback
import com.welrivex.analyseTools.utils.DensityUtils
import com.welrivex.analyseTools.video.VideoCropper
import core.ui.kit.StatusBarUtils
import lib.frame.ui.video.VideoTranscoder
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.main.home.ReturnFalseListener
import com.welrivex.analyseTools.main.home.clipvideo.SelectVideoActivity
import kotlinx.android.synthetic.main.activity_change_md5.*
import java.io.File

class ChangeMd5Activity : BaseNetActivity<ChangeMd5Presenter>(), View.OnClickListener {

    /**
     * Path of the latest pick's copy; empty until a video has come back and again after reset.
     */
    private var outputPath = ""

    /**
     * Sets the status bar and toolbar colours, and routes taps on reset, save and add into
     * onClick.
     */
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), false, R.color.colorPrimary)
        setToolbar("修改MD5", bgColor = R.color.colorPrimary)
        arrayOf(v_reset, v_save_file, v_add).forEach { it.setOnClickListener(this) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts on any result code, as long as the request code is 255 and an intent came back; the
        // picked path is read from the "video" extra.
        if (requestCode == 255 && data != null) {
            // Hides the add button and hint and shows the player, info panel and reset; save stays
            // hidden until the copy is done.
            ViewHelper.setVisible(this, v_add, false)
            ViewHelper.setVisible(this, v_hint, false)
            ViewHelper.setVisible(this, v_video, true)
            ViewHelper.setVisible(this, v_info, true)
            ViewHelper.setVisible(this, v_reset, true)
            val video = data.getStringExtra("video")
            v_video_before_md5.text = "修改前MD5：${FileUtils.md5(video)}"
            // Each pick gets a fresh output path from VideoCropper and records it in outputPath,
            // so a callback from an earlier pick can tell that it has been superseded.
            val outPath = VideoCropper.outputPath()
            outputPath = outPath
            // writes a modified copy of the video to outPath, then shows its MD5
            VideoTranscoder.transcode(File(video), outPath, " ") {
                // The transcode callback hops onto the main thread because it touches views and
                // compares outputPath, which onClick changes on that thread.
                runOnUiThread {
                    // Dropped when a newer pick or reset has replaced this pick. Save is offered
                    // once the copy is complete.
                    if (outPath != outputPath) return@runOnUiThread
                    val md5 = FileUtils.md5(outputPath)
                    v_video_after_md5.text = "修改后MD5：${md5}"
                    ViewHelper.setVisible(this, v_save_file, true)
                    openVideoPreview(outputPath)
                }
            }
        }
    }

    override fun onClick(v: View) {
        if (v == v_reset) {
            ViewHelper.setVisible(this, v_add, true)
            ViewHelper.setVisible(this, v_hint, true)
            ViewHelper.setVisible(this, v_video, false)
            ViewHelper.setVisible(this, v_info, false)
            ViewHelper.setVisible(this, v_save_file, false)
            ViewHelper.setVisible(this, v_reset, false)
            // Puts the container back to full width (-1 is MATCH_PARENT) and 300dp tall, undoing
            // the aspect-ratio sizing from openVideoPreview.
            v_container.layoutParams = LinearLayout.LayoutParams(-1, DensityUtils.dp2px(300f))
            v_video.stopPlayback()
            // Clearing outputPath makes the callback of any transcode still running drop out,
            // since its path no longer matches.
            outputPath = ""
        } else if (v == v_save_file) {
            // A failed save says so.
            AlbumSaver.saveVideo(this, outputPath, object : AlbumSaverCallback {
                override fun onSuccess() {
                    MessageDialog.show(
                        this@ChangeMd5Activity,
                        "成功",
                        "视频保存成功，请在相册中查看.",
                        "确定"
                    )
                        .setOnOkButtonClickListener(SaveSuccessListener)
                }

                override fun onFailure() {
                    MessageDialog.show(this@ChangeMd5Activity, "失败", "视频保存失败!", "确定")
                        .setOnOkButtonClickListener(ReturnFalseListener)
                }
            })

        } else if (v == v_add) {
            SelectVideoActivity.launchFromActivity(this, 5)
        }
    }

    /**
     * Waits for v_video's next layout pass, reads the video's info, and fills the duration and
     * size labels. One second later it sizes the container to the video's aspect ratio and starts
     * playback from output.
     */
    private fun openVideoPreview(output: String) {
        v_video.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes this run only once, although layout passes
                // keep coming.
                v_video.viewTreeObserver.removeOnGlobalLayoutListener(this)
                VideoInfoUtils.getVideoInfo(outputPath, object : VideoInfoCallback {
                    override fun onSuccess(videoInfo: VideoInfo) {
                        runOnUiThread {
                            v_video_time_length.text = "视频时长：${(videoInfo.duration / 1000)}秒"
                            // Size is shown in whole kilobytes by integer division, so a
                            // 1,536,000-byte file shows 1500kb.
                            v_video_size.text = "视频大小：${(File(output).length() / 1024)}kb"
                        }
                        // The resize and start are delayed by 1000 ms; runOnUiThread keeps the
                        // view work on the main thread.
                        mHandler.postDelayed({
                            runOnUiThread {
                                // The video is inset 10dp on each side. Its height keeps the
                                // aspect ratio by multiplying before dividing: with a width of
                                // 1020px and a 1920x1080 video, 1020*1080/1920 gives 573.
                                val width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(20f)
                                val height = width * videoInfo.height / videoInfo.width
                                val params = LinearLayout.LayoutParams(width, height)
                                params.leftMargin = DensityUtils.dp2px(10f)
                                params.rightMargin = DensityUtils.dp2px(10f)
                                params.topMargin = DensityUtils.dp2px(10f)
                                params.bottomMargin = DensityUtils.dp2px(10f)
                                v_container.layoutParams = params
                                v_video.setVideoPath(output)
                                v_video.requestFocus()
                                v_video.start()
                            }

                        }, 1000)
                    }
                })
            }
        })
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_change_md5
    }

    /**
     * No request is made on this screen, so the base-class data and request hooks below are left
     * empty.
     */
    override fun initData() {
    }

    override fun reRequest() {
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

    companion object {
        /**
         * Opens the screen with no extras and no request code.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ChangeMd5Activity::class.java))
        }
    }

}
