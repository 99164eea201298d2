package com.welrivex.analyseTools

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DownloadForOffline
import androidx.compose.material.icons.filled.OpenInBrowser
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Not logged in: ask for login; otherwise start the download in the screen's scope.
private fun onDownloadClick(scope: CoroutineScope, onShowLoginDialog: (Boolean) -> Unit, analyseData: AnalyseData?, downloading: MutableState<Boolean>, downloadProgress: MutableState<Float>, context: Context, downloadMessage: MutableState<String>, showDownloadDialog: MutableState<Boolean>) {
    // The login check happens before launching, so no coroutine is started for a user who is not
    // logged in.
    if (AppState.getGlobalUserData() == null) {
    onShowLoginDialog(true)
    return
    }
        // The work is tied to the passed scope; if that scope is cancelled, for example when the
        // screen leaves composition, the download stops with it.
        scope.launch {
            downloadAndSave(
            analyseData = analyseData,
            downloading = downloading,
            downloadProgress = downloadProgress,
            context = context,
            downloadMessage = downloadMessage,
            showDownloadDialog = showDownloadDialog
            )
        }
    }

private fun openInBrowser(
    context: Context,
    analyseData: AnalyseData?,
    errorMessage: MutableState<String>,
    showBrowserError: MutableState<Boolean>
) {
    // Any failure, such as no app handling the URI, is shown as a dialog through errorMessage and
    // showBrowserError instead of crashing.
    try {
        // analyseData is forced non-null; the button that calls this is enabled only when
        // analyseData != null, which keeps this safe from that path.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(analyseData!!.playAddr)))
    } catch (e: Exception) {
        errorMessage.value = "无法打开浏览器"
        showBrowserError.value = true
    }
}

// Not logged in: ask for login; otherwise save the selected items in the screen's scope.
private fun onSaveSelectedClick(
    scope: CoroutineScope,
    onShowLoginDialog: (Boolean) -> Unit,
    foundSelectedData: SnapshotStateList<SelectableItem>,
    downloading: MutableState<Boolean>,
    downloadProgress: MutableState<Float>,
    downloadMessage: MutableState<String>,
    context: Context,
    savedCount: MutableIntState,
    showDownloadDialog: MutableState<Boolean>
) {
    if (AppState.getGlobalUserData() == null) {
        onShowLoginDialog(true)
        return
    }
    // Saving uses the same downloading, downloadProgress and showDownloadDialog states as the
    // video download, so both share one progress dialog.
    scope.launch {
        saveSelectedItems(
            foundSelectedData = foundSelectedData,
            downloading = downloading,
            downloadProgress = downloadProgress,
            downloadMessage = downloadMessage,
            context = context,
            savedCount = savedCount,
            showDownloadDialog = showDownloadDialog
        )
    }
}

    /**
     * This is stateless. All dialog and progress flags are owned by the caller and are only
     * written through the MutableStates passed in.
     */
    @Composable
    private fun ActionSection(
    modifier: Modifier = Modifier,
    scope: CoroutineScope,
    context: Context,
    onShowLoginDialog: (Boolean) -> Unit,
    analyseData: AnalyseData?,
    downloading: MutableState<Boolean>,
    downloadProgress: MutableState<Float>,
    downloadMessage: MutableState<String>,
    showDownloadDialog: MutableState<Boolean>,
    savedCount: MutableIntState,
    errorMessage: MutableState<String>,
    showBrowserError: MutableState<Boolean>,
    foundSelectedData: SnapshotStateList<SelectableItem>
    ) {
            Column (
            modifier = modifier
            ){
        // Enabled only when analyseData is non-null, which is the same condition used by the
        // browser button.
        Button(
            onClick = {
                onDownloadClick(
                    scope = scope,
                    onShowLoginDialog = onShowLoginDialog,
                    analyseData = analyseData,
                    downloading = downloading,
                    downloadProgress = downloadProgress,
                    context = context,
                    downloadMessage = downloadMessage,
                    showDownloadDialog = showDownloadDialog,
                )
            },
            enabled = analyseData != null,
            modifier = Modifier.fillMaxWidth(),
            content = {
                Icon(Icons.Default.PlayArrow, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("下载无水印视频")
            }
        )

        Spacer(Modifier.height(12.dp))
        Button(
            onClick = {
                openInBrowser(
                    context = context,
                    analyseData = analyseData,
                    errorMessage = errorMessage,
                    showBrowserError = showBrowserError,
                )
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF0288D1),
                disabledContainerColor = Color(0xFFBDBDBD)
            ),
            enabled = analyseData != null,
            modifier = Modifier.fillMaxWidth(),
            content = {
                Icon(Icons.Default.OpenInBrowser, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("打开视频链接")
            }
        )

        Spacer(Modifier.height(12.dp))
        // Unlike the two buttons above, this one is never disabled; an empty selection still
        // reaches onSaveSelectedClick.
        Button(
            onClick = {
                onSaveSelectedClick(
                    scope = scope,
                    onShowLoginDialog = onShowLoginDialog,
                    foundSelectedData = foundSelectedData,
                    downloading = downloading,
                    downloadProgress = downloadProgress,
                    downloadMessage = downloadMessage,
                    context = context,
                    savedCount = savedCount,
                    showDownloadDialog = showDownloadDialog,
                )
            },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color(0xFF607D8B)
            ),
            modifier = Modifier.fillMaxWidth(),
            content = {
                SaveSelectedButtonContent(
                    foundSelectedData = foundSelectedData
                )
            }
        )

        }
    }

    @Composable
    private fun SaveSelectedButtonContent(

    foundSelectedData: SnapshotStateList<SelectableItem>
    ) {
            Icon(
            imageVector = Icons.Default.DownloadForOffline,
            contentDescription = null
        )

        Spacer(Modifier.width(8.dp))

        // Counting reads each item's isSelected state, so the label updates on every selection
        // change; with nothing selected it shows "(0)".
        Text("保存选中内容 (${foundSelectedData.count {
            it.isSelected.value
            }})")
    }

    private fun onCopyDescClick(
    context: Context,
    analyseData: AnalyseData?,
    onCopyDescSuccess: (String) -> Unit
    ) {
        // desc is forced non-null, so a caller must only use this once analyseData has loaded.
        copyToClipboard(
            context = context,
            text = analyseData!!.desc,
            label = "文案",
            onSuccess = onCopyDescSuccess
        )
    }


    @Composable
    fun SponsorBanner(
    bannerClickLink: String
    ) {
            UniversalBannerAd(
            linkUrl = bannerClickLink,
            imageContentDescription = "赞助商支持"
        )
    }

    private fun onResultDialogDismiss(showResultDialog: MutableState<Boolean>) {
            showResultDialog.value = false
    }

    /**
     * The dialog is shown whenever the caller composes it; showDownloadDialog is only cleared
     * here, never set.
     */
    @Composable
    fun ProgressDialog(
        showDownloadDialog: MutableState<Boolean>,
        downloading: MutableState<Boolean>,
        downloadMessage: MutableState<String>,
        downloadProgress: MutableState<Float>

    ) {
        AlertDialog(
            onDismissRequest = {},
            title = {
                ProgressText(downloadMessage)
            },
            text = {
                ProgressColumn(downloadProgress)
            },
            confirmButton = {
                if (!downloading.value){
                    TextButton(
                        onClick = { showDownloadDialog.value = false},
                        content = { Text("关闭") },
                    )
                }
            },
        )
    }
    @Composable
    fun ShareTextButton(
    onShare: (String) -> Unit,
    showResultDialog: MutableState<Boolean>,
    selectedText: MutableState<String>,
    sharePlainText: MutableState<String>,
    showLoginDialog: MutableState<Boolean>
    ) {
            Button(
            onClick = {
                onShareTextClick(onShare,
                    showResultDialog,
                    selectedText,
                    sharePlainText,
                    showLoginDialog)
            },
            content = { Text("分享文案") }
        )
    }
    private fun onShareTextClick(
    onShare: (String) -> Unit,
    showResultDialog: MutableState<Boolean>,
    selectedText: MutableState<String>,
    sharePlainText: MutableState<String>,
    showLoginDialog: MutableState<Boolean>
    ) {
            // The result dialog closes and the text is copied into sharePlainText before the login
            // check, so a user who logs in first still has the pending text to share.
            showResultDialog.value = false
        sharePlainText.value = selectedText.value

        // Not logged in: only the login prompt is raised, and onShare is not called here.
        if (AppState.getGlobalUserData() == null) {
            showLoginDialog.value = true
        } else {
            onShare(selectedText.value)
        }
    }

    @Composable
    private fun CancelButton(showResultDialog: MutableState<Boolean>) {
            TextButton(
            onClick = {
                onCancelClick(showResultDialog)
            },
            content = { Text("取消") }
        )
    }

    private fun onCancelClick(showResultDialog: MutableState<Boolean>) {
            showResultDialog.value = false
    }
    @Composable
    fun LoginPromptDialog(
    context: Context,
    showLoginDialog: MutableState<Boolean>,
    onNavigateToPersonal: () -> Unit
    ) {
            // Dismissing the prompt and pressing the close button both just clear showLoginDialog.
            AlertDialog(
            onDismissRequest = { onLoginPromptDismiss(showLoginDialog) },
            title = {
            Text("需要登录")
            },
            text = {
            Text("使用该功能需要登录，最低只需要2w播放量就能登录呢(手动狗头)")
            },
            confirmButton = {
            GoToPersonalButton(
            context = context,
            onNavigateToPersonal = onNavigateToPersonal,
            showLoginDialog = showLoginDialog
            )
        },
            dismissButton = {
            CloseButton(showLoginDialog)
        }
        )
    }

    private fun onLoginPromptDismiss(showLoginDialog: MutableState<Boolean>) {
            showLoginDialog.value = false
    }

    @Composable
    private fun GoToPersonalButton(
    context: Context,
    onNavigateToPersonal: () -> Unit,
    showLoginDialog: MutableState<Boolean>
    ) {
            TextButton(
            onClick = {
                onGoToPersonalClick(context, onNavigateToPersonal, showLoginDialog)
            },
            content = { Text("前往个人中心") },
        )
    }

    private fun onGoToPersonalClick(
    context: Context,
    onNavigateToPersonal: () -> Unit,
    showLoginDialog: MutableState<Boolean>
    ) {
            // The prompt is hidden before leaving, so it is not still showing if the user comes
            // back to this screen.
            showLoginDialog.value = false
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity instead of stacking a new one,
        // so the "target_tab" extra must be read where an existing instance receives a new intent,
        // not only on first creation.
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("target_tab", "personal")
        }
        context.startActivity(intent)
        // This runs after startActivity, so the caller's navigation happens only once the intent
        // has been sent; a failing startActivity skips it.
        onNavigateToPersonal()
    }

    @Composable
    private fun CloseButton(showLoginDialog: MutableState<Boolean>) {
            TextButton(
            onClick = {
                onCloseClick(showLoginDialog)
            },
            content = { Text("关闭") }
        )
    }

    private fun onCloseClick(showLoginDialog: MutableState<Boolean>) {
            showLoginDialog.value = false
    }

@Composable
private fun ProgressText(downloadMessage: MutableState<String>) {
        Text(
        text = downloadMessage.value,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold)
}
@Composable
private fun ProgressColumn(downloadProgress: MutableState<Float>) {
        Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The same downloadProgress value drives both the bar and the percentage text, so the two
        // always match.
        LinearProgressIndicator(
            progress = downloadProgress.value,
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .clip(CircleShape) // 圆角风格
            ,
            color = Color(0xFF4A89FF), // 蓝色
            trackColor = Color(0xFFE9EEF5)
        )
        Text(
            text = "${(downloadProgress.value * 100).toInt()}%",
            modifier = Modifier.padding(top = 8.dp),
            color = Color(0xFF4A89FF),
            fontWeight = FontWeight.Bold)
    }
}
