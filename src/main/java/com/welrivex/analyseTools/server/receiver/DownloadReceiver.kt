/*
 * Reacts to DownloadService results: on codeFinish it reads the saved file path and passes the
 * file to AppUtils.installApp. Start, progress and error results are accepted but do nothing.
 */
package com.welrivex.analyseTools.server.receiver

import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.welrivex.analyseTools.server.DownloadService.Companion.codeError
import com.welrivex.analyseTools.server.DownloadService.Companion.codeFinish
import com.welrivex.analyseTools.server.DownloadService.Companion.codeProgress
import com.welrivex.analyseTools.server.DownloadService.Companion.codeStart
import com.welrivex.analyseTools.server.DownloadService.Companion.keyPath
import java.io.File

/**
 * With a null Handler, onReceiveResult runs on whichever thread calls send.
 */
class DownloadReceiver : ResultReceiver(null) {

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        super.onReceiveResult(resultCode, resultData)
        when (resultCode) {
            codeStart->{

            }
            codeProgress->{

            }
            codeFinish->{
                // A missing or empty path shows a short toast and stops before any install is
                // tried.
                val path = resultData?.getString(keyPath)
                if (path.isNullOrEmpty()){
                    ToastUtils.showShort("安装路径出错")
                    return
                }
                // Logs whether the file exists, then installs it even if it does not.
                Log.d("jordan","安装文件:$path,${File(path).exists()}")
                //安装
                AppUtils.installApp(File(path))
            }
            codeError->{

            }

        }
    }
}
