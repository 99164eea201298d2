/*
 * Plays the video whose path arrives in the "videoPath" extra. On request, it extracts the audio
 * track through VideoCropper's FFmpeg handler into an .aac file under musicExtract on external
 * storage. A successful extraction shows the save panel with the file's path, starts the file in
 * the shared MusicPlayer and shows a success dialog; from then on the play button toggles that
 * player and pauses the video. Save copies the extracted file, held in saveFile, into musicSave.
 * MusicPlayer is released in onDestroy.
 */
package com.welrivex.analyseTools.main.home.musicextradt

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.lanmetor.frame.util.ViewHelper
import com.tools.app.main.home.musicextract.MusicExtractPresenter
import com.welrivex.analyseTools.FileUtils
import com.welrivex.analyseTools.utils.MusicPlayer
import com.welrivex.analyseTools.video.VideoCropper
import core.ui.kit.StatusBarUtils
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.widget.MyMediaController
import kotlinx.android.synthetic.main.activity_music_extract.*
import java.io.File
import java.util.UUID
import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler

class MusicExtractActivity : BaseNetActivity<MusicExtractPresenter>(), View.OnClickListener {

    /**
     * Read once, on first use, from the extra that start puts into the intent.
     */
    private val videoPath by lazy {
        intent.getStringExtra("videoPath")
    }

    /**
     * File the latest extraction writes to; null until the first extraction starts, and replaced
     * on each later one.
     */
    private var saveFile: File? = null

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), false, R.color.colorPrimary)
        setToolbar("音乐提取", bgColor = R.color.colorPrimary)
        arrayOf(v_start, v_play_music, v_save).forEach { it.setOnClickListener(this) }
        setupVideoView()
    }

    override fun onClick(v: View) {
        if (v == v_start) {
            extractMusic()
        } else if (v == v_play_music) {
            // The video is paused first so it does not play over the extracted audio.
            if (v_video.isPlaying) {
                v_video.pause()
            }
            MusicPlayer.let {
                val mediaPlayer = it.player
                mediaPlayer?.let {
                    // Puts the label back to its play text when the track ends, so the next tap
                    // plays again.
                    it.setOnCompletionListener {
                        v_play_music.text = "播放"
                    }
                }
                // A playing player is paused and labelled for play. Otherwise start is called and
                // the label switches to pause; with no player, only the label changes.
                if (it.player != null && it.player!!.isPlaying) {
                    it.player?.pause()
                    v_play_music.text = "播放"
                } else {
                    it.player?.start()
                    v_play_music.text = "暂停"
                }
            }
        } else if (v == v_save) {
            val filePath = Environment.getExternalStorageDirectory().path + "/musicSave/"
            val fileDir = File(filePath)
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            // The success message is shown only when the extracted file was copied.
            val saved = saveFile?.let {
                val file = File(fileDir, it.name)
                FileUtils.copyFile(it, file)
            }
            if (saved == true) {
                TipDialog.show(this, "保存成功，请在个人中心的音乐列表中查看。", TipDialog.TYPE.SUCCESS)
            } else {
                TipDialog.show(this, "保存失败！", TipDialog.TYPE.ERROR)
            }
        }

    }

    /**
     * Releases the shared player so the audio stops when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        MusicPlayer.release()
    }

    /**
     * Shows a wait dialog, picks a new randomly named .aac file, and hands VideoCropper the video
     * and that path; the handler's callbacks report the outcome.
     */
    private fun extractMusic() {
        val dialog = WaitDialog.show(this, "正在提取背景音乐..")
        val filePath = Environment.getExternalStorageDirectory().path + "/musicExtract/"
        val fileDir = File(filePath)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        // A UUID name means each extraction writes a new file, so files from earlier extractions
        // stay in place.
        saveFile = File(fileDir, "${UUID.randomUUID()}.aac")
        VideoCropper.extractAudio(this, videoPath, saveFile!!.absolutePath, object : FFcommandExecuteResponseHandler {
            override fun onSuccess(message: String?) {
                dialog.doDismiss()
                ViewHelper.setVisible(this@MusicExtractActivity, v_save_container, true)
                v_music_path.text = saveFile!!.absolutePath
                // Starting MusicPlayer here is what gives the play button a player to toggle.
                MusicPlayer.play(this@MusicExtractActivity, saveFile!!)
                MessageDialog.show(this@MusicExtractActivity, "成功", "提取成功！", "确定")
                    .setOnOkButtonClickListener(SuccessDialogListener)
            }

            override fun onFailure(message: String?) {
                // Logs the failure message at error level before telling the user.
                Log.e("morgan", message)
                dialog.doDismiss()
                MessageDialog.show(this@MusicExtractActivity, "失败", "提取失败!", "确定")
                    .setOnOkButtonClickListener(FailureDialogListener)
            }

            override fun onProgress(message: String?) {
            }

            override fun onStart() {
            }

            // onFinish also dismisses the wait dialog, so it closes whichever of success or
            // failure ran.
            override fun onFinish() {
                dialog.doDismiss()
            }

        })

    }

    /**
     * Attaches the custom media controller. After the first layout pass and a one-second delay it
     * loads and starts videoPath; the listener removes itself, so this happens once.
     */
    private fun setupVideoView() {
        v_video.setMediaController(MyMediaController(this))
        v_video.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                v_video.viewTreeObserver.removeOnGlobalLayoutListener(this)
                mHandler.postDelayed({
                    v_video.setVideoPath(videoPath)
                    v_video.requestFocus()
                    v_video.start()
                }, 1000)
            }
        })
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_music_extract
    }

    override fun initData() {
    }


    override fun reRequest() {
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

    companion object {
        /**
         * Request code that start uses when it launches this screen for a result.
         */
        val REQUEST_CODE = 255

        /**
         * Launches the screen for a result with REQUEST_CODE, carrying the path that videoPath
         * reads.
         */
        fun start(activity: Activity, videoPath: String) {
            val intent = Intent(activity, MusicExtractActivity::class.java)
            intent.putExtra("videoPath", videoPath)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}
