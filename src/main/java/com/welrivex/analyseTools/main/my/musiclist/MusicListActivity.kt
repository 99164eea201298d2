/*
 * Lists the files in the musicSave folder on external storage and lets the user play, stop, delete
 * or locate each one. initView wires the adapter and one child-click handler. initData reads the
 * folder and replaces the adapter data, and it runs again after each delete. Playback goes through
 * the shared MusicPlayer, while adapter.selectedPosition marks the playing row so that its button
 * icon changes.
 */
package com.welrivex.analyseTools.main.my.musiclist

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tools.app.main.my.musiclist.MusicListPresenter
import com.welrivex.analyseTools.FileUtils
import com.welrivex.analyseTools.utils.MusicPlayer
import core.ui.kit.StatusBarUtils
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.welrivex.analyseTools.R
import kotlinx.android.synthetic.main.activity_music_list.*
import java.io.File

class MusicListActivity : BaseNetActivity<MusicListPresenter>() {

    companion object {
        val REQUEST_CODE: Int = 0xFF

        fun start(fragment: Fragment) {
            fragment.startActivityForResult(Intent(fragment.context, MusicListActivity::class.java), requestCode)
        }

        val requestCode get() = REQUEST_CODE
    }

    override fun getLayoutID(): Int = R.layout.activity_music_list
    /**
     * Created with the activity, so it already exists when initView attaches it to the list.
     */
    private val adapter = MusicListAdapter()
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), false, R.color.white)
        setToolbar("音乐列表", bgColor = R.color.white)
        v_list.layoutManager = LinearLayoutManager(this)
        v_list.adapter = adapter
        // position indexes adapter.data, which is the File list last set by initData.
        adapter.setOnItemChildClickListener { _, view, position ->
            val file = this.adapter.data[position]
            when (view.id) {
                R.id.v_del -> {
                    // stop playback and clear the mark if the deleted file is the one playing
                    if (this.adapter.selectedPosition == position) {
                        MusicPlayer.stop()
                        this.adapter.selectedPosition = -1
                    }

                    file.delete()
                    // Rereads the folder so the list matches the disk; a file that fails to delete
                    // stays listed.
                    initData()
                }
                R.id.v_play -> {
                    // While anything plays, a tap on any row's play button only stops playback and
                    // clears the mark; it does not start the tapped file.
                    if (MusicPlayer.isPlaying) {
                        MusicPlayer.player?.stop()
                        this.adapter.selectedPosition = -1
                        this.adapter.notifyDataSetChanged()
                    } else {
                        MusicPlayer.play(this, file)

                        MusicPlayer.player?.start()
                        this.adapter.selectedPosition = position
                        this.adapter.notifyDataSetChanged()
                    }

                }
                R.id.v_folder -> {
                    FileUtils.openFolder(this, file.parent)
                }
            }
        }
    }

    override fun initData() {
        // On a device whose external storage path is /storage/emulated/0, this gives
        // /storage/emulated/0/musicSave/.
        val savePath = Environment.getExternalStorageDirectory().path + "/" + "musicSave/"
        // A missing folder leaves the current list as it is.
        if (!File(savePath).exists()) return
        // listFiles returns null when the path is not a readable directory: the list is then empty.
        val fileArray = File(savePath).listFiles()
        adapter.setNewData(fileArray?.asList())
    }

    override fun reRequest() {
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

}
