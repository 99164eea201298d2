// Stand-in for uCrop on AndroidX (not served): decodes the input picture, writes it to the output
// uri and finishes with RESULT_OK, or RESULT_ERROR when the picture can't be read or written.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle

class UCropActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT)
        val output = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT)
        val format = Bitmap.CompressFormat.valueOf(intent.getStringExtra(UCrop.EXTRA_FORMAT) ?: "JPEG")
        val ok = try {
            val bitmap = contentResolver.openInputStream(input!!)!!.use { BitmapFactory.decodeStream(it) }!!
            // Writes at quality 100; uCrop's default compression quality is 90.
            contentResolver.openOutputStream(output!!)!!.use { bitmap.compress(format, 100, it) }
        } catch (e: Exception) {
            false
        }
        setResult(if (ok) RESULT_OK else UCrop.RESULT_ERROR, Intent().putExtra(UCrop.EXTRA_OUTPUT, output))
        finish()
    }
}
