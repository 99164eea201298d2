/*
 * Runs an export by handing the rectangle list and the current canvas size to the activity's
 * handleExport, then clears the exporting flag and reports the outcome with a Toast. The flag is
 * set directly in the callback. The Toast is launched on the main dispatcher through the given
 * scope, so the callback may arrive on any thread.
 */
package com.welrivex.analyseTools

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 导出执行器：封装导出逻辑，结束后重置导出状态并弹 Toast
 */
private class ExportRunner(
    private val activity: VideoEditActivity,
    private val context: Context,
    private val uri: Uri,
    private val rects: SnapshotStateList<Rect>,
    private val canvasSize: MutableState<IntSize>,
    private val scope: CoroutineScope,
    private val isExporting: MutableState<Boolean>
) {
    suspend fun run() {
        // The size is read once here, so later changes to canvasSize do not affect an export
        // already started.
        val size = canvasSize.value
        activity.handleExport(context, uri, rects, size) { isDone, result ->
            onExportFinished(scope, isExporting, context, isDone, result)
        }
    }

    companion object {
        private fun onExportFinished(
            scope: CoroutineScope,
            isExporting: MutableState<Boolean>,
            context: Context,
            isDone: Boolean,
            result: String?
        ) {
            isExporting.value = false
            // 在主线程弹窗
            scope.launch(Dispatchers.Main) {
                // A success shows the result string in a long Toast, and a failure shows a short
                // Toast without any detail.
                if (isDone) {
                    Toast.makeText(context, "导出成功: $result", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(context, "导出失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
