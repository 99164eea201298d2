/*
 * Lists local videos in a two-column staggered grid and routes the tapped one according to the
 * integer "action" extra. The companion launchers start it for a result with request code 255,
 * from either an activity or a fragment. initData loads the videos through LocalVideoUtils behind
 * a wait dialog and hands the list to the adapter. A tap reads that item's path: actions 1 to 4
 * open the matching editing screen. Action 5 returns the path under "video" with RESULT_OK and
 * finishes.
 */
package com.welrivex.analyseTools.main.home.clipvideo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.tools.core.utils.LocalVideoUtils
import com.kongzue.dialog.v3.TipDialog
import com.kongzue.dialog.v3.WaitDialog
import com.lanmetor.frame.base.activity.BaseRefreshListActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.tools.app.main.home.clipvideo.SelectVideoPresenter
import com.welrivex.analyseTools.R
import core.ui.kit.StatusBarUtils
import com.welrivex.analyseTools.main.home.clipvideo.clear.ClearWatermarkActivity
import com.welrivex.analyseTools.main.home.clipvideo.clip.ClipVideoActivity
import com.welrivex.analyseTools.main.home.cropvideo.CropVideoActivity
import com.welrivex.analyseTools.main.home.musicextradt.MusicExtractActivity

class SelectVideoActivity : BaseRefreshListActivity<SelectVideoPresenter, LocalVideoUtils.VideoInfo, SelectVideoAdapter>() {
    override fun reRequest() {

    }

    companion object {
        /**
         * Both launchers use request code 255, so the caller matches the result by that code and
         * reads the path only for action 5.
         */
        fun launchFromActivity(activity: Activity, action: Int) {
            val intent = Intent(activity, SelectVideoActivity::class.java)
            intent.putExtra("action", action)
            activity.startActivityForResult(intent, 255)
        }

        fun launchFromFragment(fragment: Fragment, action: Int) {
            val intent = Intent(fragment.context, SelectVideoActivity::class.java)
            intent.putExtra("action", action)
            fragment.startActivityForResult(intent, 255)
        }
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {

    }

    /**
     * Taps are handled by the listener set on mBaseAdapter in initView.
     */
    override fun onItemClick(position: Int) {}

    // The whole list comes at once: no paging, no pull to refresh.
    override fun isLoadMoreEnable() = false
    override val isRefreshEnabled = false
    val action by lazy {
        // A missing extra gives 1, so the tap opens ClipVideoActivity.
        intent.getIntExtra("action", 1)
    }

    override fun initData() {
        val loading = WaitDialog.show(this, "正在加载本地视频..")
        // Both callbacks dismiss the wait dialog; on failure the list keeps its current data and
        // no message is shown.
        LocalVideoUtils.loadVideos(this, onSuccess = {
            loading.doDismiss()
            if (it.isEmpty()) {
                // An empty result still reaches setNewData, so the grid is emptied while the
                // warning is shown.
                TipDialog.show(this, "暂无视频", TipDialog.TYPE.WARNING)
            }
            mBaseAdapter.setNewData(it)
        }, onFail = {
            loading.doDismiss()
        })
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // 瀑布流，2列，纵向排列
        return StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(this, isTranslateStatusBar(), false, R.color.colorBlack)
        setToolbar("视频选择", bgColor = R.color.colorBlack)
        mBaseAdapter.setOnItemClickListener { adapter, view, position ->
            val videoPath = mBaseAdapter.data[position].path
            // An action outside 1 to 5 matches no branch, so the tap does nothing and the screen
            // stays open.
            when (action) {
                1 -> {
                    ClipVideoActivity.launch(this,videoPath)
                }
                2 -> {
                    ClearWatermarkActivity.start(this,videoPath)
                }
                3 -> {
                    CropVideoActivity.start(this,videoPath)
                }
                4 -> {
                    MusicExtractActivity.start(this,videoPath)
                }
                5 -> {
                    // The result carries only the path, and callers read it under the key "video".
                    val intent = Intent()
                    intent.putExtra("video", videoPath)
                    setResult(RESULT_OK, intent)

                    finish()
                }

                }
            }
        }

        override fun getLayoutID(): Int {
            return R.layout.rv_list
        }

    }
