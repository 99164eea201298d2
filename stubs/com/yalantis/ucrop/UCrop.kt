// Stand-in for uCrop on AndroidX (not served): UCropActivity writes the picture to the destination
// in the chosen format and returns the destination uri. The stand-in keeps the whole picture.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri

class UCrop private constructor(private val source: Uri, private val destination: Uri) {
    private var options = Options()

    companion object {
        const val REQUEST_CROP = 69
        const val RESULT_ERROR = 96
        const val EXTRA_INPUT = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri"
        const val EXTRA_FORMAT = "com.yalantis.ucrop.CompressionFormat"

        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT)
    }

    class Options {
        internal var format = Bitmap.CompressFormat.JPEG

        fun setCompressionFormat(format: Bitmap.CompressFormat) {
            this.format = format
        }
    }

    fun withOptions(options: Options): UCrop = apply { this.options = options }

    fun start(activity: Activity) {
        activity.startActivityForResult(
            Intent(activity, UCropActivity::class.java)
                .putExtra(EXTRA_INPUT, source)
                .putExtra(EXTRA_OUTPUT, destination)
                .putExtra(EXTRA_FORMAT, options.format.name),
            REQUEST_CROP
        )
    }
}
