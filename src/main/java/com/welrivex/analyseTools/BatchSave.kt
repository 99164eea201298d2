/*
 * Saves every selected item in turn and drives shared Compose state as it goes: the modal flag,
 * the title showing the position, the progress value and a closing toast. Each download suspends
 * the coroutine until its completion callback fires, so items are saved one at a time and the
 * modal closes only after the last one. The flag passed to each download is whether tab 2 is
 * selected.
 */
package com.welrivex.analyseTools

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

// 批量保存
 internal suspend fun batchSave(
     currentList: SnapshotStateList<SelectableItem>,
     toastMsg: MutableState<String>,
     showDownloadModal: MutableState<Boolean>,
     downloadTitle: MutableState<String>,
     context: Context,
     selectedTab: MutableIntState,
     downloadValue: MutableState<Float>
) {
    // The selection is read once here, so the count in the title stays fixed for the whole batch.
    val selectedItems = currentList.filter { it.isSelected.value }
    if (selectedItems.isEmpty()) {
        toastMsg.value = "未选择内容"
        return
    }

    showDownloadModal.value = true
    selectedItems.forEachIndexed { index, item ->
        downloadTitle.value = "批量保存中 (${index + 1}/${selectedItems.size})"
        // The completion callback's result string is not inspected, so the next item starts
        // whatever the previous download reported.
        suspendCancellableCoroutine<Unit> { cont ->
            downloadWithProgress(context, item.url, selectedTab.value == 2, { downloadValue.value = it }, {
                cont.resume(Unit)
            })
        }
    }
    showDownloadModal.value = false
    toastMsg.value = "成功保存 ${selectedItems.size} 项内容"
}
