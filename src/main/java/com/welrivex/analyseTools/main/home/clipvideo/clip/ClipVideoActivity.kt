/*
 * Lets the user pick a time range of a local video on a range slider while previewing it, then
 * cuts that range out with an FFmpeg-backed cropper and saves the result to the album. The slider
 * listener turns thumb percentages into startTime and endTime and seeks the player to the dragged
 * edge. Player events show or hide the play button and start or stop ProgressUpdater, which moves
 * the slider's frame marker every 100 ms. The toolbar's right button runs clipVideo with the
 * current range and reports success or failure in dialogs.
 */
package com.welrivex.analyseTools.main.home.clipvideo.clip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.kk.taurus.playerbase.entity.DataSource
import com.kk.taurus.playerbase.event.OnPlayerEventListener
import com.kk.taurus.playerbase.widget.BaseVideoView
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.WaitDialog
import com.lanmetor.frame.util.ViewHelper
import com.tools.app.main.home.clipvideo.clip.ClipVideoPresenter
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.utils.AlbumSaver
import com.welrivex.analyseTools.video.VideoCropper
import com.welrivex.analyseTools.widget.video.RangeSeekBar
import core.ui.kit.StatusBarUtils
import kotlinx.android.synthetic.main.activity_clip_video.*
import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler

class ClipVideoActivity : BaseNetActivity<ClipVideoPresenter>() {

    companion object {
        /**
         * The path travels under the "videoPath" key that videoPath reads back, and the caller
         * gets a result callback under REQUEST_CODE.
         */
        fun launch(activity: Activity, videoPath: String) {
            val intent = Intent(activity, ClipVideoActivity::class.java)
            intent.putExtra("videoPath", videoPath)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * 0xFF is 255, the request code passed to startActivityForResult.
         */
        val REQUEST_CODE = 0xFF
    }

    /**
     * startTime, endTime and totalTime share the unit returned by v_slider.getTotalTime and are
     * passed unchanged to seekTo and VideoCropper.clip.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var totalTime: Long = 0
    /**
     * Lazy, so the extra is first read when initView sets up the player; it is null if the extra
     * was not supplied.
     */
    private val videoPath by lazy { intent.getStringExtra("videoPath") }
    private val progressUpdater: ProgressUpdater = ProgressUpdater()
    /**
     * Set when a drag ends and cleared by the next tap that resumes playback, so only that tap
     * jumps to startTime.
     */
    private var rangeChanged = false

    override fun getLayoutID(): Int {
        return R.layout.activity_clip_video
    }

    override fun initView(bundle: Bundle?) {
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), false, R.color.colorWhite)
        setToolbar(title = "视频剪辑", rightRes = "裁剪", rightColor = android.R.color.white, rightOnClick = View.OnClickListener { clipVideo() }, bgColor = R.color.colorWhite)
        // The player is set up before the slider because initRangeSlider hands v_video to the
        // slider.
        initVideoPlayer()
        initRangeSlider()
    }

    override fun initData() {
    }

    override fun reRequest() {
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

    fun initRangeSlider() {
        v_slider.setVideoView(v_video)
        v_slider.setDataSource(videoPath)
        v_slider.setOnRangeSeekBarChangeListener(object : RangeSeekBar.OnRangeSeekBarChangeListener {
            override fun onRangeChange(thumb: Int, leftPercent: Float, rightPercent: Float) {
                // Percentages run from 0 to 100, so with totalTime 8000, leftPercent 25 and
                // rightPercent 75 give startTime 2000 and endTime 6000, a duration of 4000.
                startTime = (leftPercent / 100 * totalTime).toLong()
                endTime = (rightPercent / 100 * totalTime).toLong()
                v_slider.startTime = startTime
                v_slider.endTime = endTime
                v_slider.duration = endTime - startTime
                // Thumb 0 moves the start edge; any other thumb value is treated as the end edge,
                // and the preview jumps to whichever edge moved.
                if (thumb == 0) {
                    //左边手标，需要切换到 startTime
                    v_video.seekTo(startTime.toInt())
                } else {
                    v_video.seekTo(endTime.toInt())
                }
            }

            override fun onStartTrackingTouch() {
                // Pausing fires PLAYER_EVENT_ON_PAUSE, which stops ProgressUpdater while the user
                // drags.
                v_video.pause()
            }

            override fun onStopTrackingTouch() {
                rangeChanged = true
            }
        })
        totalTime = v_slider.getTotalTime()
        // Until the user drags, the range is the whole video: startTime stays 0 and endTime equals
        // totalTime.
        endTime = totalTime
    }

    fun initVideoPlayer() {

        v_video.setDataSource(DataSource(videoPath))
        v_video.setRenderType(0)
        // Start and resume hide the play button and begin progress updates; pause and completion
        // show it and stop them.
        v_video.setOnPlayerEventListener(OnPlayerEventListener { event, _ ->
            //根据播放器事件切换播放按钮和进度刷新
            when (event) {
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> {
                    ViewHelper.setVisible(this, v_play, true)
                    progressUpdater.stop()
                }

                OnPlayerEventListener.PLAYER_EVENT_ON_RESUME, OnPlayerEventListener.PLAYER_EVENT_ON_START -> {
                    ViewHelper.setVisible(this, v_play, false)
                    progressUpdater.start()
                }
                OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE ->{
                    ViewHelper.setVisible(this, v_play, true)
                    progressUpdater.stop()
                }

            }
        })
        v_play.setOnClickListener {
            v_video.start()
        }
        // Playback starts as soon as the screen opens.
        v_video.start()
        v_video.setOnClickListener {
            if (!v_video.isInPlaybackState()){
                v_video.start()
                return@setOnClickListener
            }
            if (v_video.isPlaying()){
                v_video.pause()
            }else {
                // After playback completes, a tap replays from position 0, not from startTime.
                if (v_video.state == BaseVideoView.STATE_PLAYBACK_COMPLETE){
                    v_video.rePlay(0)
                }else {
                    // The first play after the user drags the range restarts from the chosen
                    // start; later ones resume where it paused.
                    if (rangeChanged) {
                        rangeChanged = false
                        v_video.seekTo(startTime.toInt())
                        v_video.start()
                    }else {
                        v_video.resume()
                    }
                }
            }

        }


    }

    fun clipVideo(){
        // The clip always uses the range last set by the slider.
        val loadingDialog = WaitDialog.show(this,"正在裁剪中...")
        val outputFile = VideoCropper.outputPath()
        VideoCropper.clip(this,videoPath,startTime,endTime,outputFile ,object : FFcommandExecuteResponseHandler {
            override fun onSuccess(message: String?) {
                // The clipped file is only reported as done after it has been saved to the album;
                // a failed album save dismisses the loading dialog and says so.
                AlbumSaver.saveVideo(this@ClipVideoActivity, outputFile,object : AlbumSaver.AlbumSaverCallback{
                    override fun onSuccess() {
                        loadingDialog.doDismiss()
                        MessageDialog.show(this@ClipVideoActivity,"完成","裁剪完成请在相册中查看!","确定").setOnOkButtonClickListener { _, _ -> false }
                    }



                    override fun onFailure() {
                        loadingDialog.doDismiss()
                        MessageDialog.show(this@ClipVideoActivity,"失败","保存到相册失败!","确定").setOnOkButtonClickListener { _, _ -> false }
                    }
                })
            }

            override fun onFailure(message: String?) {
                // The error dialog is posted to the UI thread before it is shown.
                runOnUiThread {
                    loadingDialog.doDismiss()
                    MessageDialog.show(this@ClipVideoActivity,"失败","裁剪失败!$message","确定").setOnOkButtonClickListener { _, _ -> false }
                }
            }

            override fun onProgress(message: String?) {
                // Progress messages are only logged and never shown to the user.
                Log.d("clipdev",  "progress:$message")
            }

            override fun onStart() {
            }

            override fun onFinish() {
            }

        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped only if the video is still playing when the activity is destroyed.
        if (v_video.isPlaying()) {
            v_video.stopPlayback()
        }

    }


    /**
     * Runs on mHandler and reposts itself every 100 ms while running, so at most one update chain
     * exists at a time.
     */
    internal inner class ProgressUpdater : Runnable {
        private var running = false
        fun start() {
            // A repeated start returns early, which keeps a second chain from being posted.
            if (running) return
            running = true
            mHandler.post(this)
        }

        fun stop() {
            running = false
            // Removing the pending callback ends the chain, and the running check in run covers a
            // call that is already in progress.
            mHandler.removeCallbacks(this)
        }

        override fun run() {
            if (!running) return
            // The marker takes a fraction of the whole video; for example, position 3000 of
            // duration 12000 gives 0.25.
            v_slider.setFrameProgress(v_video.currentPosition.toFloat() / v_video.duration)
            mHandler.postDelayed(this, 100)
        }
    }

}
