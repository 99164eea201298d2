package com.lanmetor.frame

import android.content.Context
import android.content.Intent
import android.net.Uri

object WebUtils {
    /** Opens the address in the device's browser. */
    fun openBrowser(context: Context, url: String) {
        // Throws ActivityNotFoundException when no app handles the address.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
