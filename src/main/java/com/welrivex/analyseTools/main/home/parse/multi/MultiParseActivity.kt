/*
 * Lists a user's works in a two-column grid, loaded page by page through the presenter with a
 * paging cursor, and saves them to the album either one at a time or all in a row. Tapping an
 * item's state view downloads that item. The toolbar action turns on batch mode inside
 * ChildAction.showAdDialog's callback and walks the list from currentIndex. Picture items (type 2)
 * are fetched here picture by picture. Other items first go through mPresenter.parseVideo, whose
 * DataBean answer arrives in requestSuccess and starts the video download. Each completed download
 * bumps currentIndex and calls back into downloadNextItem, while each row's status moves through 1
 * (downloading), 2 (saved) and 3 (failed).
 */
package com.welrivex.analyseTools.main.home.parse.multi

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.analyse.tools.action.ChildAction
import com.tools.app.main.home.parse.multi.MultiParsePresenter
import com.welrivex.analyseTools.utils.AlbumSaver

import com.lanmetor.frame.base.activity.BaseRefreshListActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.lanmetor.frame.download.ParseMode
import com.lanmetor.frame.download.SavePathHelper
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener
import com.kongzue.dialog.util.BaseDialog
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.TipDialog
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welrivex.analyseTools.R
import com.welrivex.analyseTools.data.bean.DataBean
import com.welrivex.analyseTools.data.bean.MultiListBean
import com.welrivex.analyseTools.window.ProgressDialog

import io.reactivex.functions.Consumer

import core.ui.kit.StatusBarUtils

import java.util.UUID

class MultiParseActivity: BaseRefreshListActivity<MultiParsePresenter, MultiListBean.VideoList.DataBean, MultiParseAdapter>() {

    /**
     * Position of the next row the batch run handles. Nothing here ever lowers it, so a later
     * batch resumes after the rows already passed, for example once load-more has added new rows.
     */
    var currentIndex = 0
    /**
     * Row picked by a single tap; the download methods use it only while batchMode is off.
     */
    var selectedIndex = 0
    /**
     * True while a batch run is going. downloadNextItem does nothing when it is false, and a
     * single tap clears it.
     */
    var batchMode = false
    /**
     * Cursor for the next page of the list; an empty string asks for the first page.
     */
    var paging = ""
    /**
     * One progress dialog shared by every download, built the first time it is used.
     */
    val progressDialog: ProgressDialog by lazy { ProgressDialog(this@MultiParseActivity) }
    /**
     * Text passed in by start under the "data" extra and sent with every list request. It is lazy
     * so the intent is read only once the activity is running.
     */
    val content by lazy { intent.getStringExtra("data") }

    /**
     * Starts the row at currentIndex while batch mode is on, and stops once currentIndex equals
     * the list size. It never advances the index for a new download itself: the completion paths
     * in the download methods do that before they call back here.
     */
    private fun downloadNextItem(){
        if (batchMode){
            if (currentIndex == mBaseAdapter.data.size){
                return
            }
            val bean = mBaseAdapter.data[currentIndex]
            // 已保存的条目直接跳过
            if (bean.status == 2) {
                // Saved rows are skipped by recursion, one call per row. For example, if rows 0 to
                // 2 are saved, the run goes straight on to row 3.
                currentIndex++
                downloadNextItem()
                return
            }
            // The continuation checks batchMode again because a single tap may have turned it off
            // while the pictures were downloading.
            if (bean.type == 2) {
                val links = bean.pics
                downloadPicsWithPermission(links) {
                    if (batchMode) {
                        downloadNextItem()
                    }
                }
            } else {
                // A video row needs a real address first. The answer comes back to requestSuccess,
                // which then calls downloadVideoWithPermission.
                mPresenter.parseVideo(bean.playAddr)
            }
        }
    }

    // 逐张下载图片，全部处理完后回调已下载的文件路径
    fun downloadPics(links: MutableList<String>,
                     downLinks: MutableList<String>,
                     callback: (Int) -> Unit,
                     completeCallback: (List<String>) -> Unit) {
        // The recursion ends once every link has been used up. downLinks then holds only the paths
        // of the pictures that completed.
        if (links.isEmpty()) {
            completeCallback(downLinks)
            return
        }
        // Each picture gets a random UUID file name under the multi-mode save path, so repeated
        // downloads do not overwrite each other.
        val destPath =
            SavePathHelper.pathFor(ParseMode.Multi) + UUID.randomUUID().toString() + ".jpg"
        // The next picture is started only from this picture's listener, so the pictures download
        // one after another.
        val builder = FileDownloader.getImpl()
            .create(links.first())
            .setPath(destPath)
            .setListener(object : FileDownloadListener() {
                override fun completed(task: BaseDownloadTask?) {
                    // links is consumed from its head, which is why the caller passes a copy.
                    links.removeAt(0)
                    downLinks.add(destPath)
                    // callback receives the number of pictures saved so far, not a position, and
                    // failed pictures are not counted.
                    callback(downLinks.size)
                    downloadPics(links, downLinks, callback, completeCallback)
                }

                override fun error(
                    task: BaseDownloadTask?,
                    e: Throwable?
                ) {
                    // A failed picture is dropped and the chain goes on, so one bad link does not
                    // stop the rest of the post.
                    links.removeAt(0)
                    downloadPics(links, downLinks, callback, completeCallback)
                }

                override fun progress(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {

                }

                override fun warn(task: BaseDownloadTask?) {
                }

                override fun paused(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                }

                override fun pending(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                }

            })
        builder.start()
    }

    /**
     * In batch mode an empty list still advances currentIndex and calls back, so the run moves on
     * to the next item.
     */
    @SuppressLint("CheckResult")
    fun downloadPicsWithPermission(links: List<String>, callback: () -> Unit) {
        if (links.isEmpty()) {
            showTip("视频地址不存在,跳过该视频下载")
            if (batchMode && currentIndex <= mBaseAdapter.data.size) {
                currentIndex++
                callback()
            }
            return
        }
        // The download starts only after both storage permissions are granted. On a refusal only a
        // tip is shown and callback is not called, so a batch run stops there.
        RxPermissions(this@MultiParseActivity)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe { isGranted ->
                if (isGranted) {
                    // 显示进度条
                    progressDialog.show()
                    if (batchMode) {
                        // The hint shows currentIndex before it is bumped, which is the number of
                        // rows already passed. For example, it reads 2/10 while row 2 of 10
                        // downloads.
                        progressDialog.setHint("已下载${currentIndex}/${mBaseAdapter.data.size}")
                    }else {
                        progressDialog.setHint("正在下载中..")
                    }
                    // The row index is fixed here, so later changes to currentIndex or
                    // selectedIndex cannot send the progress and status updates to another row.
                    val selectedIndex = if (batchMode) currentIndex else selectedIndex
                    val item = mBaseAdapter.data[selectedIndex]
                    item.status = 1
                    mBaseAdapter.notifyItemChanged(selectedIndex)
                    val files = mutableListOf<String>()
                    // The list is copied because downloadPics removes entries from whatever list
                    // it is given.
                    downloadPics(links.toMutableList(), files, {
                        // Progress is saved pictures over all links. For example, 2 of 3 gives
                        // 66.67, and any failed picture keeps it below 100.
                        val progress = (1f * (it) / links.size) * 100
                        progressDialog.setProgress(progress)
                        item.downloadProgress = progress
                        mBaseAdapter.notifyItemChanged(selectedIndex)
                    }) { files ->
                        Log.d("jdoe","down pic all.")
                        // The album save starts only after every picture has been tried, and it
                        // gets only the paths that downloaded.
                        AlbumSaver.saveImages(
                            this@MultiParseActivity,
                            files.toMutableList(),
                            object : AlbumSaver.AlbumSaverCallback {
                                override fun onFailure() {
                                    item.status = 3
                                    mBaseAdapter.notifyItemChanged(selectedIndex)
                                }

                                override fun onSuccess() {
                                    Log.d("jdoe","notify pic all.")
                                    item.status = 2
                                    mBaseAdapter.notifyItemChanged(selectedIndex)
                                    if (batchMode) {
                                        // In batch mode, the completion dialog shows only if
                                        // currentIndex has reached the list size by the time this
                                        // callback runs.
                                        if (currentIndex == mBaseAdapter.data.size) {
                                            progressDialog.dismiss()
                                            showDownloadCompleteDialog()
                                        }
                                    } else {
                                        showDownloadCompleteDialog()
                                    }
                                }
                            })
                        // These lines run as soon as saveImages returns, whatever its result, so
                        // the batch moves on without waiting for onSuccess or onFailure.
                        if (batchMode) {
                            progressDialog.setHint("已下载${currentIndex}/${mBaseAdapter.data.size}")
                            if (currentIndex <= mBaseAdapter.data.size) {
                                currentIndex++
                                callback()
                            }
                        } else {
                            progressDialog.dismiss()
                        }
                    }
                } else {
                    showTip("权限被拒绝，无法正常下载")
                }
            }
    }

    /**
     * Same flow as downloadPicsWithPermission, but for a single video file. In batch mode an empty
     * link advances currentIndex so the run continues.
     */
    @SuppressLint("CheckResult")
    fun downloadVideoWithPermission(link: String, callback: () -> Unit) {
        if (link.isEmpty()) {
            showTip("视频地址不存在,跳过该视频下载")
            if (batchMode && currentIndex <= mBaseAdapter.data.size) {
                currentIndex++
                callback()
            }
            return
        }
        RxPermissions(this@MultiParseActivity)
            .request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe(Consumer<Boolean>
            { isGranted ->
                if (isGranted) {
                    // Each video gets a random .mp4 name in the same save directory the pictures
                    // use.
                    val destPath =
                        SavePathHelper.pathFor(ParseMode.Multi) + UUID.randomUUID().toString() + ".mp4"

                    // 显示进度条
                    progressDialog.show()
                    if (batchMode) {
                        progressDialog.setHint("已下载${currentIndex}/${mBaseAdapter.data.size}")
                    } else {
                        progressDialog.setHint("正在下载中..")
                    }
                    // As in the picture path, the row index is captured once, so later index
                    // changes do not move the updates to another row.
                    val selectedIndex = if (batchMode) currentIndex else selectedIndex
                    val item = mBaseAdapter.data[selectedIndex]
                    item.status = 1
                    mBaseAdapter.notifyItemChanged(selectedIndex)
                    val builder = FileDownloader.getImpl()
                        .create(link)
                        .setPath(destPath)
                        .setListener(object : FileDownloadListener() {
                            override fun progress(
                                task: BaseDownloadTask?,
                                soFarBytes: Int,
                                totalBytes: Int
                            ) {
                                // Converting to float keeps the division from truncating to zero.
                                // For example, 512 of 2048 bytes gives 25.
                                val progress = (soFarBytes.toFloat() / totalBytes * 100).toInt()
                                progressDialog.setProgress(progress.toFloat())
                                item.downloadProgress = progress.toFloat()
                                mBaseAdapter.notifyItemChanged(selectedIndex)
                            }

                            // A completed video is handed to the album saver by its single file
                            // path.
                            override fun completed(task: BaseDownloadTask) {
                                AlbumSaver.saveVideo(
                                    this@MultiParseActivity,
                                    destPath,
                                    object : AlbumSaver.AlbumSaverCallback {
                                        override fun onFailure() {
                                            item.status = 3
                                            mBaseAdapter.notifyItemChanged(selectedIndex)
                                        }

                                        override fun onSuccess() {
                                            item.status = 2
                                            mBaseAdapter.notifyItemChanged(selectedIndex)
                                            if (batchMode) {
                                                if (currentIndex == mBaseAdapter.data.size) {
                                                    progressDialog.dismiss()
                                                    showDownloadCompleteDialog()
                                                }
                                            } else {
                                                showDownloadCompleteDialog()
                                            }
                                        }
                                    })
                                // As with pictures, the batch advances once saveVideo returns,
                                // before its result is known.
                                if (batchMode) {
                                    progressDialog.setHint("已下载${currentIndex}/${mBaseAdapter.data.size}")
                                    if (currentIndex <= mBaseAdapter.data.size) {
                                        currentIndex++
                                        callback()
                                    }
                                } else {
                                    progressDialog.dismiss()
                                }
                            }

                            override fun warn(task: BaseDownloadTask?) {

                            }

                            override fun error(
                                task: BaseDownloadTask,
                                e: Throwable
                            ) {
                                // No callback runs here, so a batch waits until the user chooses
                                // from the dialog.
                                item.status = 3
                                mBaseAdapter.notifyItemChanged(selectedIndex)
                                progressDialog.dismiss()
                                showDownloadErrorDialog()
                            }

                            override fun paused(
                                task: BaseDownloadTask,
                                soFarBytes: Int,
                                totalBytes: Int
                            ) {

                            }

                            override fun pending(
                                task: BaseDownloadTask,
                                soFarBytes: Int,
                                totalBytes: Int
                            ) {

                            }
                        })
                    builder.start()
                } else {
                    showTip("权限被拒绝，无法正常下载")
                }
            })
    }

    /**
     * Retry runs the row at currentIndex again without moving the index, while skip bumps the
     * index first. Both go through downloadNextItem, so they only have an effect while batch mode
     * is on.
     */
    private fun showDownloadErrorDialog() {
        val dialog = MessageDialog.show(this@MultiParseActivity,"错误", "下载失败!","重试","跳过该条")
        dialog.setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                override fun onClick(holder: BaseDialog, view: View): Boolean {
                    downloadNextItem()
                    return false
                }
            })
        dialog.setOnCancelButtonClickListener(object : OnDialogButtonClickListener {
                override fun onClick(holder: BaseDialog, view: View): Boolean {
                    if (currentIndex <= mBaseAdapter.data.size) {
                        currentIndex++
                        downloadNextItem()
                    }
                    return false
                }
            })
    }

    /**
     * Only an acknowledgement: the OK handler does nothing except return false.
     */
    private fun showDownloadCompleteDialog() {
        MessageDialog.show(this@MultiParseActivity,"提示", "下载已完成，请在相册中查看!","确定")
            .setOnOkButtonClickListener(object : OnDialogButtonClickListener {
                override fun onClick(holder: BaseDialog, view: View): Boolean {
                    return false
                }
            })
    }

    /**
     * Shows a warning TipDialog that stays for 1500.
     */
    private fun showTip(message: String){
        TipDialog.show(this@MultiParseActivity,message, TipDialog.TYPE.WARNING).setTipTime(1500)
    }

    // A refresh asks for the first page only; the base's load-more restart would send a second
    // request beside it.
    override fun onRefreshData() {
        paging = ""
        mPresenter.loadVideoList(content, paging)
    }

    /**
     * Retries with the current cursor, so a failed load-more asks for the same page again.
     */
    override fun reRequest() {
        mPresenter.loadVideoList(content, paging)
    }

    override fun onItemClick(position: Int) {

    }

    /**
     * This is the first load. paging is still empty here, so the first page is fetched.
     */
    override fun initData() {
        mPresenter.loadVideoList(content, paging)
    }

    companion object {
        private const val REQUEST_CODE = 0xFF
        fun getRequestCode() = REQUEST_CODE

        /**
         * Opens this screen for a result, putting content under the "data" extra that the content
         * field reads.
         */
        fun start(activity: Activity, content: String) {
            val intent = Intent(activity, MultiParseActivity::class.java).apply {
                putExtra("data", content)
            }
            activity.startActivityForResult(intent, getRequestCode())
        }

    }

    /**
     * Handles two kinds of answer: a DataBean from parseVideo and a MultiListBean page from
     * loadVideoList. The checks are separate ifs, and each one acts only on its own type.
     */
    override fun requestSuccess(
        data: IBean,
        mode: BaseModel.RequestMode,
        requestTag: Any
    ) {
        if (data is DataBean) {
            // data.data is used as the video link. The callback continues the batch only while
            // batch mode is on.
            downloadVideoWithPermission(data.data){
                if (batchMode){
                    downloadNextItem()
                }
            }
        }
        if (data is MultiListBean){
            val list = data.data
            // Keeps the paging cursor from the last response and falls back to "" when the list is
            // null. Retry and load-more reuse this cursor; refresh starts again from "", and the
            // first page replaces the list. An empty cursor after a page means it was the last.
            paging = list?.paging ?: ""
            handleListData(list?.videoList, mode)
            // An empty cursor marks the last page, so the adapter stops offering load-more.
            if (paging.isEmpty()) mBaseAdapter.loadMoreEnd()
        }
    }

    override fun requestFail(data: IBean?, errorCode: Int, requestTag: Any
    ) {
        // Failures go only to the base class. A failed parseVideo during a batch does not advance
        // currentIndex, so the run stops at that row.
        super.requestFail(data, errorCode, requestTag)

    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(
            this@MultiParseActivity,
            isTranslateStatusBar(),
            false,
            R.color.white
        )
        setToolbar(
            title = "下载用户所有作品",
            rightRes = "一键下载",
            rightColor = R.color.white,
            rightOnClick = object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Blocks a batch when nothing is left: the list is empty, or an earlier run
                    // has already passed every loaded row.
                    if (currentIndex >= mBaseAdapter.data.size) {
                        showTip("当前无视频可下载。")
                        return
                    }
                    ChildAction.showAdDialog(
                        this@MultiParseActivity,
                        "批量下载极其消耗服务器资源，请看完广告，才能下载"
                    ) {
                        // Batch mode is turned on only inside the dialog callback, so nothing
                        // downloads before that callback runs.
                        batchMode = true
                        downloadNextItem()
                    }
                }
            },
            bgColor = R.color.white
        )
        // Pull-to-refresh is on; onRefreshData resets the cursor before it reloads.
        refreshLayout?.isEnabled = true
        mBaseAdapter.setEnableLoadMore(true)
        // Load-more sends the cursor kept from the last page.
        mBaseAdapter.setOnLoadMoreListener {
            mPresenter.loadVideoList(content, paging)
        }
        // Only taps on the ll_state view start a single download, because onItemClick is empty.
        mBaseAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.ll_state) {
                selectedIndex = position
                // A single tap turns off batch mode, so the video callback in requestSuccess does
                // not go on to other items. A picture item (type 2) saves its pictures directly.
                batchMode = false
                val bean = mBaseAdapter.data[position]
                // The empty lambda is never reached here, because downloadPicsWithPermission calls
                // back only in batch mode.
                if (bean.type == 2) downloadPicsWithPermission(bean.pics) {} else mPresenter.parseVideo(bean.playAddr)
            }
        }
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Two columns scrolling vertically, where rows of different heights are staggered.
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun getLayoutID() = R.layout.activity_multi_parse
}
