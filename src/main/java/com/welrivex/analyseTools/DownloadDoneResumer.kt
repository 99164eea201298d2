/*
 * A completion callback that resumes the suspended coroutine and ignores the result string it
 * receives.
 */
package com.welrivex.analyseTools

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class DownloadDoneResumer(private val cont: CancellableContinuation<Unit>) : (String) -> Unit {
    override fun invoke(result: String) {
        cont.resume(Unit)
    }
}
