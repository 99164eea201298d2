/*
 * Shows a local video, lets the user mark a rectangle over it and crops that region with FFmpeg,
 * then saves the result to the photo album. After the first layout pass, setupVideoLayout fetches
 * the video's size and stores it through setVideoInfo. After a delay it fits the player container
 * to the screen width and starts playback. The toolbar's right button calls cropVideo, which does
 * nothing until that size has arrived. It turns the selection view's percentages into pixel
 * coordinates and chains the crop with the album save, closing the wait dialog on each outcome.
 */
package com.welrivex.analyseTools.main.home.cropvideo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.MediaController
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.analyse.app.utils.VideoInfoUtils
import com.blankj.utilcode.util.ScreenUtils
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.WaitDialog
import com.lanmetor.frame.util.ViewHelper
import com.tools.app.main.home.cropvideo.CropVideoPresenter
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.utils.AlbumSaver
import com.welrivex.analyseTools.utils.DensityUtils
import com.welrivex.analyseTools.video.VideoCropper
import core.ui.kit.StatusBarUtils
import kotlinx.android.synthetic.main.activity_crop_video.*
import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler

class CropVideoActivity : BaseNetActivity<CropVideoPresenter>() {

    /**
     * Null until the video-info callback runs; cropVideo depends on it for the pixel size of the
     * frame.
     */
    private var videoInfo : VideoInfoUtils.VideoInfo?= null

    /**
     * Read once from the launching intent under the same key that start() writes; null if the
     * activity was started without it.
     */
    val videoPath : String? by lazy {
        intent.getStringExtra("videoPath")
    }

    override fun initData() {

    }

    override fun initView(bundle: Bundle?) {
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), false, R.color.colorPrimary)
        setToolbar("视频裁剪",
            rightRes = "裁剪",rightColor = android.R.color.white, rightOnClick = View.OnClickListener {
                cropVideo()
            }, bgColor = R.color.colorPrimary, )
        setupVideoLayout()
        // Brings the play overlay back when playback ends so the user can replay.
        v_video.setOnCompletionListener {
            ViewHelper.setVisible(this, v_play, true)
        }
        v_video.setMediaController(MediaController(this))
        v_play.setOnClickListener {
            ViewHelper.setVisible(this, v_play, false)
            v_video.start()
        }

    }

    private fun cropVideo() {
        // A tap before the video info has loaded is silently ignored, with no dialog shown.
        val info = videoInfo ?: return
        val loading = WaitDialog.show(this, "正在处理视频..")
        val outputPath = VideoCropper.outputPath()
        // The selection view reports fractions, so they are scaled by the video's own pixel size
        // rather than by the on-screen player size.
        val x = (v_choice_view.lastXPercent * info.width).toInt()
        val y = (v_choice_view.lastYPercent * info.height).toInt()
        var cropWidth = (v_choice_view.rectWPercent * info.width).toInt()
        var cropHeight = (v_choice_view.rectHPercent * info.height).toInt()
        // keep the crop rectangle inside the video frame
        if (info.height < y + cropHeight) {
            cropHeight = info.height - y - 1
        }
        // Example: width 1920, x 480, cropWidth 1536 gives 2016 > 1920, so cropWidth becomes 1920
        // - 480 - 1 = 1439, one pixel short of the edge; the height check above works the same
        // way.
        if (info.width < x + cropWidth) {
            cropWidth = info.width - x - 1
        }
        VideoCropper.cropVideo(this,
            x,
            y,
            cropWidth,
            cropHeight,
            videoPath, outputPath, object : FFcommandExecuteResponseHandler {
                override fun onFinish() {

                }

                // The wait dialog stays open through the album save and is closed only by one of
                // the save callbacks.
                override fun onSuccess(message: String?) {
                    AlbumSaver.saveVideo(
                        this@CropVideoActivity,
                        outputPath,
                        object : AlbumSaver.AlbumSaverCallback {
                            // The loading dialog is dismissed here, on a failed album save and on
                            // crop failure.
                            override fun onSuccess() {
                                loading.doDismiss()
                                MessageDialog.show(this@CropVideoActivity, "成功", "视频裁剪完成，请在相册中查看.", "确定")
                                    .setOnOkButtonClickListener { holder, view ->
                                        false
                                    }
                            }
                            override fun onFailure() {
                                loading.doDismiss()
                                MessageDialog.show(this@CropVideoActivity, "失败", "保存到相册失败!", "确定")
                                    .setOnOkButtonClickListener { holder, view ->
                                        false
                                    }
                            }

                        })
                }

                override fun onFailure(message: String?) {
                    // Posted to the UI thread so the dialog work runs there whichever thread
                    // reports the failure.
                    runOnUiThread {
                        loading.doDismiss()
                        MessageDialog.show(this@CropVideoActivity, "失败", "视频裁剪失败!$message", "确定")
                            .setOnOkButtonClickListener { holder, view ->
                                false
                            }
                    }

                }

                override fun onProgress(message: String?) {
                    // Progress is only logged; nothing on screen shows it.
                    Log.d("jdoe", "progress:${message}")
                }

                override fun onStart() {

                }
            })
    }

    private fun setupVideoLayout() {
        v_video.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Removed on its first call so the info lookup and sizing happen once, not on
                // every later relayout.
                v_video.viewTreeObserver.removeOnGlobalLayoutListener(this)
                VideoInfoUtils.getVideoInfo(videoPath, object : VideoInfoUtils.VideoInfoCallback {
                    override fun onSuccess(info: VideoInfoUtils.VideoInfo) {
                        setVideoInfo(info)
                        // Sizing and playback wait one second after the info arrives and are then
                        // run on the UI thread.
                        mHandler.postDelayed({
                            runOnUiThread {
                                // 20dp less than the screen width leaves room for the 10dp left
                                // and right margins set below.
                                val width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(20f)
                                // Keeps the video's aspect ratio with integer division, e.g. width
                                // 1000 for a 1920x1080 video gives 1080 * 1000 / 1920 = 562.
                                val height = info.height * width / info.width
                                val params = LinearLayout.LayoutParams(width, height)
                                params.leftMargin = DensityUtils.dp2px(10f)
                                params.rightMargin = DensityUtils.dp2px(10f)
                                params.topMargin = DensityUtils.dp2px(10f)
                                params.bottomMargin = DensityUtils.dp2px(10f)
                                v_container.layoutParams = params
                                v_video.setVideoPath(videoPath)
                                v_video.requestFocus()
                                v_video.start()
                            }
                        }, 1000)

                    }
                })

            }

        })
    }

    fun setVideoInfo(info: VideoInfoUtils.VideoInfo) {
        this.videoInfo = info
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_crop_video
    }

    override fun reRequest() {

    }

    override fun requestSuccess(
        bean: IBean,
        requestMode: BaseModel.RequestMode,
        requestTag: Any
    ) {

    }

    companion object{
        /**
         * 255, the request code under which the caller of start receives this activity's result.
         */
        val REQUEST_CODE = 0xff

        /**
         * Launches for a result, passing the path under the key that videoPath reads.
         */
        fun start(activity: Activity, videoPath: String) {
            val intent = Intent(activity, CropVideoActivity::class.java)
            intent.putExtra("videoPath", videoPath)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

    }
}
