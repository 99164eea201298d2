/*
 * Error handler usable as a function value; its invoke discards every throwable.
 */
package com.welrivex.analyseTools

object DownloadInQueueErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}
}
