/*
 * Downloads one file per intent on the service's worker thread and reports its state through a
 * ResultReceiver passed in the intent. onHandleIntent checks the url and save path, creates the
 * target folder, then calls downloadFile. downloadFile runs the call from downloadServer
 * synchronously and streams the body to disk. It reports start, per-chunk progress and finish
 * through a Handler, and errors through sendError. The codes and bundle keys in the companion
 * object are the contract that DownloadReceiver reads.
 */
package com.welrivex.analyseTools.server

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.util.Log
import com.lanmetor.frame.base.service.BaseIntentService
import com.welrivex.analyseTools.data.DownloadServer
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DownloadService :BaseIntentService("DownloadService") {
    /**
     * Result codes are the resultCode of ResultReceiver.send; the keys name the single extra each
     * bundle carries: progress for codeProgress, path for codeFinish, error for codeError.
     */
    companion object{
        /**
         * 开始下载
         */
        val codeStart = 1
        /**
         * 下载进度
         */
        val codeProgress = 2
        /**
         * 下载完成
         */
        val codeFinish = 3
        /**
         * 下载出错
         */
        val codeError = 4

        val keyProgress="progress"
        val keyPath="path"
        val keyError="error"
    }
    /**
     * Each read fills at most 3072 bytes, and each read that returns data sends one progress
     * result.
     */
    private val bufferSize = 1024*3
    /**
     * Must be assigned before the first intent is handled, or downloadFile throws
     * UninitializedPropertyAccessException.
     */
    lateinit var downloadServer: DownloadServer
    /**
     * Replaced at the start of every intent, so results always go to the receiver of the intent
     * being handled; null means results are dropped.
     */
    private var receiver:ResultReceiver? = null

    /**
     * Created while the service object is built, so it is bound to the looper of that thread, and
     * posted results run there instead of on the worker thread.
     */
    private val handler = Handler()

    /***
     * 下载文件
     * @param url：是完整的文件路径（https://****/***）
     */
    private fun downloadFile(url:String,savePath:String,fileName:String?){
        // Only builds the call; nothing is sent until execute below.
        val call = downloadServer.downLoad(url)
        handler.post(object : Runnable {
            override fun run() {
                receiver?.send(codeStart, Bundle())
            }
        })
        Log.d("DownloadService","onStart")
        val callback = object : Callback<ResponseBody> {
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                t.printStackTrace()
                sendError("网络错误～")
            }


            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {

                val filename = if (fileName.isNullOrEmpty()){
                    url.substring(url.lastIndexOf("/")+1)
                }else fileName

                val file = File(savePath, filename)//filename截取文件路径中/之后的文件名作为本地存储的文件名
                Log.d("DownloadService","下载保存路径：${file.absolutePath}")
                when (response.body()) {
                    null -> {
                        Log.d("DownloadService","下载出错body为null")
                        sendError("下载出错body为null")
                        return
                    }
                    else->{
                        val fs = FileOutputStream(file)
                        // The reported body length, used as the 100% mark for progress.
                        val total = response.body()!!.contentLength()
                        var download = 0
                        val buffer = ByteArray(bufferSize)
                        val inputStream = response.body()!!.byteStream()
                        // Both streams are closed also when a read or a write fails.
                        try {
                            var len = inputStream.read(buffer)
                            var progress = 0f
                            while (len != -1) {
                                download += len
                                // Example: total 9216 after a first 3072-byte read gives 3072 /
                                // 9216 * 100 = 33.3, sent as 33.
                                progress = download / total.toFloat()*100
                                Log.d("DownloadService","progress:${progress.toInt()}")

                                // A new bundle per chunk, because the posted runnable reads it
                                // later, after the loop has moved on.
                                val bundle = Bundle()
                                bundle.putInt(keyProgress, progress.toInt())
                                handler.post(object : Runnable {
                                    override fun run() {
                                        receiver?.send(codeProgress, bundle)
                                    }
                                })
                                fs.write(buffer, 0, len)//len是每次读取的实际长度（不一定充满buffer）

                                fs.flush()
                                len = inputStream.read(buffer)
                            }
                        } finally {
                            fs.close()
                            inputStream.close()
                        }

                        // Finish is sent only after the loop ends with read returning -1 and both
                        // streams are closed.
                        val bundle = Bundle()
                        bundle.putString(keyPath, file.absolutePath)
                        handler.post(object : Runnable {
                            override fun run() {
                                receiver?.send(codeFinish, bundle)
                            }
                        })
                        Log.d("DownloadService","onFinish")
                    }
                }



            }
        }
        // Runs on the service's worker thread, so the body is read off the main thread.
        try {
            // execute blocks this thread; an IOException from it is routed to onFailure so both
            // outcomes use the callback's handling.
            callback.onResponse(call, call.execute())
        } catch (e: IOException) {
            callback.onFailure(call, e)
        }
    }



    /**
     * Unlike the other results, this sends on the calling thread rather than through handler.
     */
    private fun sendError(error:String){
        val bundle = Bundle()
        bundle.putString(keyError,error)
        receiver?.send(codeError, bundle)
    }

    override fun onHandleIntent(intent: Intent?) {
        // Both the url and the savePath extras must be non-empty; the first one that is missing
        // ends the intent with one error result.
        val url = intent!!.getStringExtra("url")
        val path = intent.getStringExtra("savePath")
        val fileName = intent.getStringExtra("fileName")
        receiver = intent.getParcelableExtra<ResultReceiver?>("receiver")

        when{
            url.isNullOrEmpty()->{
                Log.d("DownloadService","下载路径不能为空")
                sendError("下载路径不能为空")
                return
            }
            path.isNullOrEmpty()->{
                Log.d("DownloadService","存储路径不能为空")

                sendError("存储路径不能为空")
                return
            }
        }

        // mkdirs also creates missing parent folders of the save path.
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        downloadFile(url, path,fileName)

    }
}
