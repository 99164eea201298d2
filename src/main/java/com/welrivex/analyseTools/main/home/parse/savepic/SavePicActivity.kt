/*
 * Previews one local image, passed as the "path" string extra, and copies it into a VideoEditor
 * folder on external storage when the toolbar's save action is pressed. The copy and the follow-up
 * VideoInfoUtils.scanFile call run on an io thread, and the success dialog is shown on the main
 * thread.
 */
package com.welrivex.analyseTools.main.home.parse.savepic

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.fragment.app.Fragment
import com.analyse.app.utils.VideoInfoUtils
import com.bumptech.glide.Glide
import com.welrivex.analyseTools.FileUtils
import com.lanmetor.frame.base.activity.BaseNetActivity
import com.lanmetor.frame.data.api.BaseModel
import com.lanmetor.frame.data.bean.IBean
import com.kongzue.dialog.v3.MessageDialog
import com.tools.app.main.home.parse.savepic.SavePicPresenter
import core.ui.kit.StatusBarUtils
import com.welrivex.analyseTools.R
import kotlinx.android.synthetic.main.activity_save_pic.*
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.io.File
import java.util.UUID

class SavePicActivity : BaseNetActivity<SavePicPresenter>() {

    companion object {
        private val REQUEST_CODE = 255
        fun getRequestCode() = REQUEST_CODE

        fun start(fragment: Fragment, path: String) {
            val intent = Intent(fragment.context, SavePicActivity::class.java)
            intent.putExtra("path", path)
            fragment.startActivityForResult(intent, getRequestCode())
        }
    }

    private val path by lazy { intent.getStringExtra("path") }

    override fun getLayoutID(): Int {
        return R.layout.activity_save_pic
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtils.setStatusBar(
            this,
            isTranslateStatusBar(),
            false,
            R.color.B1
        )
        setToolbar(
            title = "保存图片",
            rightRes = "保存",
            rightColor = android.R.color.white,
            rightOnClick = View.OnClickListener { saveToGallery() },
            bgColor = R.color.B1
        )
        // Loads the preview straight from path as soon as the view is set up.
        Glide.with(this).load(path).into(v_img)
    }

    override fun initData() {
    }

    override fun reRequest() {
    }

    override fun requestSuccess(bean: IBean, requestMode: BaseModel.RequestMode, requestTag: Any) {
    }

    private fun saveToGallery() {
        // The copy runs on io and the dialog is posted back to the main thread; the error
        // callback does nothing, so a failed copy shows nothing.
        Observable.just(path)
            .subscribeOn(Schedulers.io())
            .map {
                // Each save gets a random UUID name with a .png suffix, so saving the same image
                // again creates a separate file.
                val file = File(
                    Environment.getExternalStorageDirectory().path + "/VideoEditor/",
                    UUID.randomUUID().toString() + ".png"
                )
                // check throws IllegalStateException when copyFile returns false, so the failure
                // goes to the empty error callback instead of the success dialog.
                check(FileUtils.copyFile(File(path), file))
                // scanFile gets the copy's absolute path; whatever it returns becomes the emitted
                // item, which the success callback ignores.
                VideoInfoUtils.scanFile(this, file.absolutePath)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                MessageDialog.show(this, "提示", "保存成功，请在相册中查看！", "确定").setOnOkButtonClickListener(SaveDialogListener)
            }, {})
    }

}
