package com.welrivex.analyseTools.manager

import com.welrivex.analyseTools.data.ApiServer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Downloads a cover picture to a file; the callbacks run on the main thread.
 */
object CoverSaver {
    fun save(apiServer: ApiServer, url: String, path: String, onSuccess: (File) -> Unit, onFail: () -> Unit) {
        apiServer.downloadFile(url)
            .subscribeOn(Schedulers.io())
            .flatMap { body ->
                val file = File(path)
                body.use { b -> file.outputStream().use { b.byteStream().copyTo(it) } }
                Observable.just(file)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onFail() })
    }
}
