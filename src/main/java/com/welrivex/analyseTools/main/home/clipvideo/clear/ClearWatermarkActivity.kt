/*
 * Lets the user mark a rectangle on a playing video, clears that region through VideoCropper, and
 * saves the result to the photo album. start launches the screen with the video path and a request
 * code. initView builds the toolbar, whose right button triggers eraseWatermark, and calls
 * setupVideoLayout. After the first layout, the video's size is fetched and stored in videoInfo,
 * the container is sized to the video's aspect ratio, and playback begins. eraseWatermark cannot
 * run before videoInfo arrives, and each outcome closes the wait dialog and shows a result dialog.
 */
package com.welrivex.analyseTools.main.home.clipvideo.clear

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import com.analyse.app.utils.VideoInfoUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.WaitDialog
import com.lanmetor.frame.util.ViewHelper
import com.tools.app.main.home.clipvideo.clear.ClearWatermarkPresenter
import com.welrivex.analyseTools.utils.AlbumSaver
import com.welrivex.analyseTools.video.VideoCropper
import core.ui.kit.StatusBarUtils

import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.welrivex.analyseTools.R
import kotlinx.android.synthetic.main.activity_clear_watermark.*

import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler

class ClearWatermarkActivity : BaseNetActivity<ClearWatermarkPresenter>() {
    /**
     * Stays null until VideoInfoUtils reports success, and eraseWatermark does nothing while it is
     * null.
     */
    private var videoInfo: VideoInfoUtils.VideoInfo? = null
    /**
     * Read lazily from the extra that start puts under the same "videoPath" key.
     */
    private val videoPath by lazy { intent.getStringExtra("videoPath") }

    companion object {
        /**
         * Passed to startActivityForResult so the calling activity can match the returned result
         * to this screen.
         */
        val requestCode = 255
        fun start(activity: Activity, videoPath: String) {
            activity.startActivityForResult(Intent(activity, ClearWatermarkActivity::class.java).apply {
                putExtra("videoPath", videoPath)
            }, requestCode)
        }
    }


    override fun getLayoutID(): Int {
        return R.layout.activity_clear_watermark
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), false, R.color.main_toolger_bg)
        setToolbar("擦除水印", rightRes = "擦除", rightColor = android.R.color.white, rightOnClick = {
           eraseWatermark()
        }, bgColor = R.color.main_toolger_bg)
        setupVideoLayout()
        // When playback ends, the play button reappears; tapping it hides the button and restarts
        // the video.
        v_video.setOnCompletionListener {
            ViewHelper.setVisible(this, v_play, true)
        }
        v_play.setOnClickListener {
            ViewHelper.setVisible(this, v_play, false)
            v_video.start()

        }
    }

    /**
     * The selection view stores fractions of its size, so they are scaled by the real video
     * dimensions to get pixel coordinates.
     */
    private fun eraseWatermark() {
        if(videoInfo == null) return
        val dialog = WaitDialog.show(this, "正在处理视频..")

        VideoCropper.apply {
            val savePath = outputPath()
            // Example: lastXPercent 0.5 on a 1280-wide video gives x = 640, and rectWPercent 0.25
            // gives w = 320.
            val x = (v_choice_view.lastXPercent *videoInfo!!.width).toInt()
            val y = (v_choice_view.lastYPercent *videoInfo!!.height).toInt()
            var w = (v_choice_view.rectWPercent *videoInfo!!.width).toInt()
            var h = (v_choice_view.rectHPercent *videoInfo!!.height).toInt()
            // Clamps the rectangle to the frame. With height 720, y = 600 and h = 200, the sum 800
            // exceeds 720, so h becomes 720 - 600 - 1 = 119.
            if(y + h > videoInfo!!.height){
                h = videoInfo!!.height -y -1
            }
            if(x+w > videoInfo!!.width){
                w = videoInfo!!.width -x -1
            }
            // Inside VideoCropper.apply, a plain this refers to VideoCropper, so the activity must
            // be qualified explicitly.
            clearWatermark(this@ClearWatermarkActivity, x, y ,w, h, videoPath, savePath,
                object :FFcommandExecuteResponseHandler{
                    // The cleared file at savePath is copied into the album, and the wait dialog
                    // is dismissed in both album callbacks.
                    override fun onSuccess(message: String?) {
                        Log.d("jdoe", "savePath:$savePath")
                        AlbumSaver.saveVideo(
                            this@ClearWatermarkActivity, savePath,
                            object :
                                AlbumSaver.AlbumSaverCallback {
                                override fun onSuccess() {
                                    dialog.doDismiss()
                                    MessageDialog.show(
                                        this@ClearWatermarkActivity,
                                        "成功",
                                        "水印清除完成，请在相册中查看.",
                                        "确定"
                                    ).setOnOkButtonClickListener(ClearSuccessDialogListener)

                                }

                                override fun onFailure() {
                                    dialog.doDismiss()
                                    MessageDialog.show(
                                        this@ClearWatermarkActivity,
                                        "失败",
                                        "保存到相册失败!",
                                        "确定"
                                    ).setOnOkButtonClickListener(ClearFailureDialogListener)
                                }
                            })

                    }

                    override fun onProgress(message: String?) {
                        Log.d("jdoe", "progress:$message")
                    }

                    override fun onFailure(message: String?) {
                        // Dialog work is wrapped in runOnUiThread, and the FFmpeg message is
                        // appended to the error text.
                        this@ClearWatermarkActivity.runOnUiThread {
                            dialog.doDismiss()
                            MessageDialog.show(
                                this@ClearWatermarkActivity,
                                "失败",
                                "水印清除失败!$message",
                                "确定"
                            ).setOnOkButtonClickListener(ClearFailureDialogListener )
                        }
                    }

                    // Neither lifecycle callback needs handling, since the wait dialog is shown
                    // before the command starts.
                    override fun onFinish() {

                    }

                    override fun onStart() {

                    }

                })
        }

    }

    override fun initData() {
    }

    /**
     * 设置视频播放
     */
    private fun setupVideoLayout() {
        // Waits for the first layout pass, and removes the listener at once so video loading
        // starts only once.
        v_video.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                v_video.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                VideoInfoUtils.getVideoInfo(videoPath, object : VideoInfoUtils.VideoInfoCallback {
                    override fun onSuccess(info: VideoInfoUtils.VideoInfo) {
                        setVideoInfo(info)
                        // Sizing and playback run one second later, inside runOnUiThread.
                        mHandler.postDelayed(
                            {
                                runOnUiThread {
                                    // Example: a 1080-pixel screen with 20dp = 60px gives maxWidth
                                    // 1020; a 1920x1080 video then gives maxHeight 1020 * 1080 /
                                    // 1920 = 573 after integer division.
                                    val maxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20f)
                                    val maxHeight = maxWidth * info.height / info.width
                                    val lp = LinearLayout.LayoutParams(maxWidth, maxHeight)
                                    // The four 10dp margins match the 20dp taken off the width.
                                    lp.leftMargin = SizeUtils.dp2px(10f)
                                    lp.rightMargin = SizeUtils.dp2px(10f)
                                    lp.topMargin = SizeUtils.dp2px(10f)
                                    lp.bottomMargin = SizeUtils.dp2px(10f)
                                    v_container.layoutParams = lp
                                    v_video.setVideoPath(videoPath)
                                    v_video.requestFocus()
                                    v_video.start()
                                }
                            },
                            1000
                        )
                    }
                })
            }
        })
    }

    /**
     * Written from the info callback, and read by eraseWatermark.
     */
    private fun setVideoInfo(info: VideoInfoUtils.VideoInfo) {
        this@ClearWatermarkActivity.videoInfo = info
    }

    /**
     * Left empty, because this screen's work is driven by initView and the toolbar action.
     */
    override fun reRequest() {
    }

    /**
     * Also left empty, since no result from the base class's request handling is used here.
     */
    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }
}
