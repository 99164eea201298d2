/*
 * Drives the home screen: initView wires the tool tiles to onClick, which opens the tool
 * activities, some only after a storage permission request. It also shows or hides the VIP tile
 * from the stored free_type. Server data reaches requestSuccess as an AdvertMsgBean, which is
 * saved to SPUtils, fills the banner and the notice, and may open the update dialog. That dialog
 * downloads the package, checks its package name against this app, then installs it. Cropping
 * takes two results: the chooser result (request code 1) starts UCrop, and the crop result, caught
 * by the callback set on MainActivity, opens SavePicActivity.
 */
package com.welrivex.analyseTools.main.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.lanmetor.frame.base.activity.BaseActivity
import com.lanmetor.frame.base.fragment.BaseRefreshFragment
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.lanmetor.frame.util.ViewHelper
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.tbruyelle.rxpermissions2.RxPermissions
import com.welrivex.analyseTools.R
import com.kongzue.dialog.v3.MessageDialog
import com.kongzue.dialog.v3.TipDialog
import com.tools.app.UserInfo
import com.welrivex.analyseTools.data.bean.AdvertMsgBean
import com.welrivex.analyseTools.loader.BannerImageLoader
import com.welrivex.analyseTools.main.MainActivity
import com.welrivex.analyseTools.main.home.clipvideo.SelectVideoActivity
import com.welrivex.analyseTools.main.home.md5.ChangeMd5Activity
import com.welrivex.analyseTools.main.home.parse.ParseLinkActivity
import com.welrivex.analyseTools.main.home.parse.savepic.SavePicActivity
import com.welrivex.analyseTools.main.home.picclear.PicClearActivity
import com.welrivex.analyseTools.main.home.web.RichWebActivity
import com.welrivex.analyseTools.main.home.web.WebActivity
import com.welrivex.analyseTools.main.my.vip.VipActivity
import com.tools.app.main.home.HomePresenter
import com.welrivex.analyseTools.window.ProgressDialog
import com.yalantis.ucrop.UCrop
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.fragment_home.*
import org.devio.takephoto.model.TResult
import java.io.File
import java.util.UUID

class HomeFragment : BaseRefreshFragment<HomePresenter>(), View.OnClickListener {
    companion object {
        fun newInstance(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Base name of the crop output in the cache dir; it never changes, so each crop overwrites the
     * file written by the one before.
     */
    private val cropFileName = "SampleCropImage"


    override fun getLayoutId(): Int {
        return R.layout.fragment_home

    }

    lateinit var userInfo: UserInfo
    override fun initView(savedInstanceState: Bundle?) {

        setOnClickListeners(
            v_clear_watermark,
            v_crop_pic,
            v_video_edit,
            v_cheats,
            v_local_clear_watermark,
            v_local_crop_video,
            v_multi_parse,
            v_pic_clear,
            v_music_extract,
            v_vip,
            v_md5,
            listener = this
        )

        // The value is written by requestSuccess, so a freshly fetched free_type only affects this
        // tile the next time initView runs.
        val freeType = SPUtils.getInstance().getInt("free_type")
        ViewHelper.logD(this, "free1:$freeType")

        // Only a stored value of exactly 1 hides the VIP tile; any other value, including one that
        // was never stored, shows it.
        if (freeType == 1) {
            v_vip.gone()
        } else {
            ViewHelper.visible(this, v_vip)
        }


        (mActivity as MainActivity).activityResultCallback = { requestCode, resultCode, data ->
            if (resultCode == AppCompatActivity.RESULT_OK) {
                // Request code 1 is the image chooser started from the v_crop_pic branch of
                // onClick.
                if (requestCode == 1) {
                    val uri = data?.getData()
                    if (uri != null) {
                        startCrop(uri)
                    } else {
                        Toast.makeText(
                            mActivity,
                            "无法解析选中的图片", Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (requestCode == UCrop.REQUEST_CROP) {
                    // The crop result is handled here rather than in onActivityResult because
                    // startCrop launches UCrop from mActivity, so the result is delivered to the
                    // activity and not to this fragment.
                    if (null != data) {
                        val uri = UCrop.getOutput(data)
                        if (null != uri) {
                            // encodedPath is the file path of the cropped PNG that startCrop
                            // placed in the cache dir.
                            SavePicActivity.start(this, uri.encodedPath)

                        }
                    }
                }

            }
            if (resultCode == UCrop.RESULT_ERROR) {
                Toast.makeText(
                    mActivity,
                    "无法解析选中的图片", Toast.LENGTH_SHORT
                ).show()

            }
        }

    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
        // Any other bean type is ignored.
        if (bean is AdvertMsgBean) {
            val concatMsg = bean.data.concatMsg
            // The auth message is overwritten only when the server sends a non-empty one;
            // otherwise the value stored earlier is kept.
            if (!concatMsg.isNullOrEmpty()) {
                SPUtils.getInstance().put("auth_msg", bean.data.concatMsg)

            }
            SPUtils.getInstance().put("free_type", bean.data.freeType)
            //广告banner
            setupBanner(bean)
            checkVersionUpdate(bean)
            v_notice.text = bean.data.appContent
        }

    }


    /**
     * Images are mapped from bannerList in order, so a click position indexes straight back into
     * the same list to find its entry.
     */
    private fun setupBanner(bean: AdvertMsgBean) {
        val banner = v_banner
        banner.isAutoPlay(true)
        val imgList = bean.data.bannerList.map { it.img }
        banner.setImages(imgList)
        banner.setImageLoader(BannerImageLoader())
        banner.setBannerAnimation(Transformer.ZoomOutSlide)

        banner.setOnBannerListener(object : OnBannerListener {
            override fun OnBannerClick(position: Int) {
                val item = bean.data.bannerList[position]
                // Type 1 opens the link in the in-app WebActivity with the entry's title; types
                // other than 1 and 5 do nothing on click.
                when (item.type) {
                    1 -> {
                        if (!item.link.isNullOrEmpty()) {
                            WebActivity.launch(mActivity, item.link, item.title)
                        }

                    }

                    // Type 5 hands the link to any app that handles ACTION_VIEW; like type 1, a
                    // missing link does nothing, and so does a link that no app handles.
                    5 -> {
                        if (!item.link.isNullOrEmpty()) {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(item.link)

                            try {
                                startActivity(intent)
                            } catch (e: ActivityNotFoundException) {
                            }
                        }
                    }
                }
            }
        })
        //banner设置方法全部调用完毕时最后调用
        banner.start()
    }

    /*
   版本更新
    */
    private fun checkVersionUpdate(bean: AdvertMsgBean) {

        // For example, a server versionNo of 12 against an installed version code of 11 shows the
        // dialog; 11 or lower shows nothing. The dialog cannot be dismissed by back or outside
        // touch.
        if (bean.data.versionNo > AppUtils.getAppVersionCode()) {
            MessageDialog.show(
                mActivity as AppCompatActivity, "发现新版本!", bean.data.content,
                "立即更新", "稍后更新"
            ).setCancelable(false)
                .setOnCancelButtonClickListener(ReturnFalseListener)
                .setOnOkButtonClickListener { dialogHolder, view ->
                    RxPermissions(this)
                        .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe {
                            if (it) {

                                val progressDialog = ProgressDialog(mActivity as BaseActivity)
                                // Falls back to internal storage when external storage is
                                // unavailable, and the random UUID name gives every download its
                                // own file under mt.
                                val root = mActivity.getExternalFilesDir(null) ?: mActivity.filesDir
                                val apkDir = File(root, "mt")
                                val apkFile = File(apkDir, "${UUID.randomUUID()}.apk")
                                progressDialog.show()
                                val downloadTask = FileDownloader.getImpl()
                                    .create(bean.data.packageUrl)
                                downloadTask
                                    .setPath(apkFile.absolutePath)
                                    .setListener(object : FileDownloadListener() {
                                        override fun completed(task: BaseDownloadTask?) {
                                            progressDialog.dismiss()
                                            // Flag 0 asks for the package info only; a file that
                                            // does not parse returns null.
                                            val archiveInfo = mActivity.packageManager
                                                .getPackageArchiveInfo(apkFile.absolutePath, 0)
                                            // Installs only a package with this app's own name;
                                            // anything else is deleted and shown as a failed
                                            // download.
                                            if (archiveInfo == null || archiveInfo.packageName != mActivity.packageName) {
                                                apkFile.delete()
                                                TipDialog.show(
                                                    mActivity as AppCompatActivity,
                                                    "下载出错！",
                                                    TipDialog.TYPE.ERROR
                                                )
                                                return
                                            }
                                            // AppUtils.installApp is run on a separate thread
                                            // instead of the listener callback.
                                            Thread {
                                                AppUtils.installApp(apkFile)
                                            }.start()
                                        }

                                        override fun error(task: BaseDownloadTask?, e: Throwable?) {
                                            progressDialog.dismiss()
                                            TipDialog.show(
                                                mActivity as AppCompatActivity,
                                                "下载出错！",
                                                TipDialog.TYPE.ERROR
                                            )
                                        }

                                        override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                            Log.d("updater", "soFarBytes:$soFarBytes,totalBytes:$totalBytes")
                                            // The ratio is computed as a float and truncated to a
                                            // whole percent, e.g. 512 of 2048 bytes gives 25.0.
                                            progressDialog.setProgress((soFarBytes.toFloat() / totalBytes * 100).toInt().toFloat())
                                        }

                                        override fun warn(task: BaseDownloadTask?) {
                                        }

                                        override fun pending(
                                            task: BaseDownloadTask?,
                                            soFarBytes: Int,
                                            totalBytes: Int
                                        ) {
                                        }


                                        override fun paused(
                                            task: BaseDownloadTask?,
                                            soFarBytes: Int,
                                            totalBytes: Int
                                        ) {
                                        }

                                    })
                                    .start()
                            } else {
                                showToast("权限被拒绝，无法正常更新")
                            }

                        }

                    // Return value of the OK-button lambda to the dialog library, the same false
                    // that ReturnFalseListener gives for the cancel button.
                    false

                }
        }

    }

    override fun onLoadMore() {
    }

    override fun requestNet() {
        // Starts the presenter's load; requestSuccess acts only on an AdvertMsgBean reply.
        mPresenter.getInformation()
    }

    override fun isRefreshEnabled(): Boolean {

        return false
    }

    override fun initListener() {
    }

    private fun startCrop(uri: Uri) {
        val destinationFileName: String = cropFileName + ".png"
        // The destination is a file URI in the cache dir, named cropFileName plus .png, which
        // matches the PNG compression set below.
        val uCrop = UCrop.of(uri, Uri.fromFile(File(context!!.getCacheDir(), destinationFileName)))


        val options: UCrop.Options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.PNG)
        uCrop.withOptions(options)

        // Launching from the activity means the result arrives at the activity, where
        // activityResultCallback looks for UCrop.REQUEST_CROP.
        uCrop.start(mActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The chooser is started with this fragment's startActivityForResult, so its code-1 result
        // comes here as well as through the activity callback.
        if (resultCode == AppCompatActivity.RESULT_OK && requestCode == 1) {
            val uri = data?.getData()
            if (uri != null) {
                startCrop(uri)
            } else {
                Toast.makeText(
                    mActivity,
                    "无法解析选中的图片", Toast.LENGTH_SHORT
                ).show()
            }

        }
        if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(
                mActivity,
                "无法解析选中的图片", Toast.LENGTH_SHORT
            ).show()

        }
    }


    override fun onClick(v: View) {
        if (v == v_md5) {
            ChangeMd5Activity.start(requireActivity())
        } else if (v == v_vip) {
            // userInfo is lateinit; the injector sets it when the fragment is attached.
            if (userInfo.isLogin()) {
                VipActivity.startFromFragment(this)
            } else {
                TipDialog.show(mActivity as AppCompatActivity, "请先登陆！", TipDialog.TYPE.WARNING)
            }
        } else if (v == v_pic_clear) {
            // Gallery pick for picture clearing runs through takePhoto, so its result comes back
            // in takeSuccess, not in onActivityResult.
            RxPermissions(mActivity)
                .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe {
                    if (it) {

                        takePhoto.onPickFromGallery()
                    } else {
                        showToast("权限被拒绝，功能无法使用。")

                    }

                }
        } else if (v == v_music_extract) {
            // SelectVideoActivity is opened from four tiles, each passing its own number: 4 here,
            // 3, 1 and 2 below.
            SelectVideoActivity.launchFromFragment(this, 4)

        } else if (v == v_local_crop_video) {
            SelectVideoActivity.launchFromFragment(this, 3)
        } else if (v == v_clear_watermark) {
            // The second argument is passed as null here; v_multi_parse below uses the same call
            // with an extra true.
            ParseLinkActivity.startFromFragment(this, null)
        } else if (v == v_crop_pic) {
            RxPermissions(mActivity)
                .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe {
                    if (it) {

                        // 通知相册打开图片
                        val galleryIntent: Intent =
                            Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                                .addCategory(Intent.CATEGORY_OPENABLE)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            val mimetypes = arrayOf("image/jpeg", "image/png")
                            galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
                        }
                        startActivityForResult(
                            Intent.createChooser(
                                galleryIntent,
                                "选择图片"
                            ), 1
                        )
                    } else {
                        showToast("权限被拒绝，功能无法使用。")

                    }


                }
        } else if (v == v_video_edit) {
            SelectVideoActivity.launchFromFragment(this, 1)
        } else if (v == v_cheats) {
            // Opens RichWebActivity with the number 4 and an empty string.
            RichWebActivity.launchFromFragment(this, 4, "")
        } else if (v == v_multi_parse) {
            ParseLinkActivity.startFromFragment(this, null, true)
        } else if (v == v_local_clear_watermark) {
            SelectVideoActivity.launchFromFragment(this, 2)
        }
    }

    override fun takeSuccess(result: TResult) {
        super.takeSuccess(result)
        // Only the single image's original path is forwarded to PicClearActivity.
        val item = result.image
        val originalPath = item.originalPath
        PicClearActivity.start(this, originalPath)
    }

}
