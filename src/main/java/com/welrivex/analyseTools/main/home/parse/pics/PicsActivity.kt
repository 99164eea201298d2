/*
 * Shows a list of image URLs, passed in as the "pics" string-array extra, in a two-column
 * staggered grid, and saves all of them to the device when the toolbar's save action is pressed.
 * The list is filled once in initData. Paging, refresh requests and load-more are left empty or
 * turned off, so nothing is fetched from the network to show the list. Saving runs downloadPics,
 * which streams the URLs through RxJava, loads each bitmap with Glide on an io thread and reports
 * the outcome in a dialog on the main thread.
 */
package com.welrivex.analyseTools.main.home.parse.pics

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.analyse.app.utils.VideoInfoUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.lanmetor.frame.base.activity.BaseRefreshListActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.WaitDialog
import com.tools.app.main.home.parse.pics.PicsPresenter
import core.ui.kit.StatusBarUtils
import com.welrivex.analyseTools.R
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PicsActivity : BaseRefreshListActivity<PicsPresenter, String, PicsAdapter>() {

    companion object {
        private val REQUEST_CODE = 255
        fun getRequestCode() = REQUEST_CODE

        /**
         * Starts the activity for a result with code 255, the same value SavePicActivity uses.
         */
        fun start(activity: Activity, pics: Array<String>) {
            val intent = Intent(activity, PicsActivity::class.java)
            intent.putExtra("pics", pics)
            activity.startActivityForResult(intent, getRequestCode())
        }
    }

    /**
     * A missing extra becomes an empty array, which initData turns into the empty view.
     */
    private val pics by lazy { intent.getStringArrayExtra("pics") ?: arrayOf() }

    override fun getLayoutID(): Int =R.layout.recycler_list_layout

    override fun isLoadMoreEnable(): Boolean = false

    override fun reRequest() {
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(
            this,
            isTranslateStatusBar(),
            false,
            R.color.B1
        )
        setToolbar(
            title = "图集",
            rightRes = "保存",
            rightColor = android.R.color.white,
            rightOnClick = View.OnClickListener { downloadPics() },
            bgColor = R.color.B1
        )
    }

    override fun initData() {
        if (pics.isEmpty())
            mBaseAdapter.emptyView = emptyView
        else
            mBaseAdapter.setNewData(pics.toList())
    }


    override fun requestPage(page: Int) {
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
    }





    /**
     * With no URLs the stream completes at once, so the wait dialog closes and the completion
     * message appears without anything being saved.
     */
    private fun downloadPics() {
        val dialog = WaitDialog.show(this, "下载中..")
        // Each URL is fetched and saved on the io thread one after another; an error stops the
        // remaining downloads. The dialogs are shown on the main thread.
        Observable.from(pics)
            .subscribeOn(Schedulers.io())
            .map {
                // get() blocks until the full-resolution bitmap is decoded, which is why this must
                // stay on the io scheduler; a load failure throws here and lands in the error
                // callback.
                Glide.with(this).asBitmap().load(it).submit(
                    Target.SIZE_ORIGINAL,
                    Target.SIZE_ORIGINAL
                ).get()

            }
            .doOnNext { VideoInfoUtils.saveBitmap(this, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                dialog.doDismiss()
                MessageDialog.show(this, "错误", "下载失败！", "确定").setOnOkButtonClickListener(ErrorDialogListener)
            }, {
                dialog.doDismiss()
                MessageDialog.show(this, "完成", "下载完成，请在相册中查看!", "确定").setOnOkButtonClickListener(
                    SuccessDialogListener
                )
            })
    }

}
