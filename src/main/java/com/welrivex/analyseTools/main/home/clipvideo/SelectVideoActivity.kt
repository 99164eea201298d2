package com.welrivex.analyseTools.main.home.clipvideo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.tools.core.mvp.presenter.video.SelectVideoPresenter
import app.tools.core.utils.LocalVideoUtils
import b.i.a.c.c_2
import b.i.a.c.d_2
import com.lanmetor.frame.base.activity.BaseRefreshListActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.main.home.clipvideo.clear.ClearWatermarkActivity
import com.welrivex.analyseTools.main.home.clipvideo.clip.ClipVideoActivity
import com.welrivex.analyseTools.main.home.cropvideo.CropVideoActivity
import com.welrivex.analyseTools.main.home.musicextradt.MusicExtractActivity

class SelectVideoActivity : BaseRefreshListActivity<SelectVideoPresenter, LocalVideoUtils.VideoInfo, SelectVideoAdapter>() {
    override fun reRequest() {

    }

    companion object {
        /**
         * Both launchers use request code 255, so a caller tells the result apart by that code,
         * and with action 5 it reads the "video" extra.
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

    override fun u(index: Int) {}
    val action by lazy {
        // When no action extra is given, the default is 1, which opens the clipping screen.
        intent.getIntExtra("action", 1)
    }

    override fun initData() {
        val loading = d_2.E(this, "正在加载本地视频..")
        LocalVideoUtils.loadVideos(this, onSuccess = {
            loading.e()
            if (it.isEmpty()) {
                c_2.C(this, "暂无视频", c_2.i_2.WARNING)
            }
            r().setNewData(it)
        }, onFail = {


        })
    }

    override fun w(): RecyclerView.LayoutManager {
        // 瀑布流，2列，纵向排列
        return StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
    }

    override fun initView(savedInstanceState: Bundle?) {
        b.g.a.c_2.h(this, isTranslateStatusBar(), false, R.color.colorBlack)
        setToolbar("视频选择", bgColor = R.color.colorBlack)
        r().setOnItemClickListener { adapter, view, position ->
            val videoPath = (r() as SelectVideoAdapter).data[position].path
            // Action codes: 1 clip, 2 clear watermark, 3 crop, 4 extract music, 5 return the path
            // to the caller as the "video" extra with RESULT_OK. Any other value does nothing on a
            // tap.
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
