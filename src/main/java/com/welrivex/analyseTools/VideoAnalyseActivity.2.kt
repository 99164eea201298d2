package com.welrivex.analyseTools

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.welrivex.data.model.DownloadItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoAnalyseActivity : ComponentActivity() {
    // 注册选择文件夹的回调
    private val pickFolderLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocumentTree()
    ) { result ->
        if (result != null) {
            // 1. 获取用户选中的文件夹 Uri
            val folderUri = result

            // 2. 授予读/写权限，并调用 takePersistableUriPermission 持久化该授权
            val flags = android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            // Persisting the grant keeps access to the chosen folder after the process restarts;
            // the flags must be among those the picker granted.
            contentResolver.takePersistableUriPermission(folderUri, flags)

            // 3. 取得保存路径，存入 SharedPreferences 备用
            val folderPath = folderUri.getPathFromUri(this)
            getSharedPreferences("settings", MODE_PRIVATE).edit().putString("save_folder", folderPath).apply()
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    @SuppressLint("ServiceCast", "UseKtx")
    @OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
    @RequiresPermission(Manifest.permission.POST_NOTIFICATIONS)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            val context = LocalContext.current
            // This check runs inside composition; when no user is cached or saved, the login
            // screen opens and this activity finishes without drawing content.
            if (!ensureUserLoggedIn(context)) {
                startActivity(Intent(context, LoginActivity::class.java))
                finish()
                return@setContent
            }


        }
    }
}

private fun View.configureSystemBars(context: Context) {
    // The context must be an Activity, otherwise this cast throws.
    val activity = context as Activity
    val window = activity.window
    window.statusBarColor = Color.Transparent.toArgb()
    val insetsController = WindowCompat.getInsetsController(window, this)
    insetsController.isAppearanceLightStatusBars = true
    insetsController.isAppearanceLightNavigationBars = true
}

private fun ensureUserLoggedIn(context: Context): Boolean {
    // A user already held in AppState is used first; a saved user is copied into AppState so later
    // checks skip the lookup.
    if (AppState.globalUserData != null) return true
    val saved = DataManager.getSavedUser(context)
    return if (saved != null) {
        AppState.globalUserData = saved
        true
    } else {
        false
    }
}

// 清空上一次的解析结果，并切回第一个标签页
private fun clearAnalyseResult(
    analyseData: MutableState<AnalyseData?>,
    pics: SnapshotStateList<SelectableItem>,
    videos: SnapshotStateList<SelectableItem>,
    selectedTab: MutableIntState
) {
    analyseData.value = null
    pics.clear()
    videos.clear()
    selectedTab.intValue = 0
}

private fun startAnalyseTask(
    targetUrl: String,
    context: Context,
    preferences: SharedPreferences,
    scope: CoroutineScope,
    beforeAnalyse: () -> Unit,
    errorMessage: MutableState<String>,
    showError: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    analyseData: MutableState<AnalyseData?>,
    pics: SnapshotStateList<SelectableItem>,
    videos: SnapshotStateList<SelectableItem>,
    selectedTab: MutableIntState,
    statusText: MutableState<String>,
    autoDownload: suspend (AnalyseData) -> Unit
) {
    // Whitespace-only input also counts as blank, so no analysis is started for it.
    if (targetUrl.isBlank()) {
        errorMessage.value = "请输入或粘贴作品链接"
        showError.value = true
    } else {
        beforeAnalyse()
        executeFixedAnalyse(
            targetUrl,
            context,
            { loading.value = it },
            { data ->
                analyseData.value = data
                // Items are appended to whatever the lists already hold; emptying them is left to
                // beforeAnalyse, which runs before the analysis starts.
                data?.pics?.forEach { pics.add(SelectableItem(it)) }
                data?.videos?.forEach { videos.add(SelectableItem(it)) }
                // 类型 2 的作品默认显示视频标签页
                selectedTab.intValue = if (data?.type == 2) 1 else 0
                // Auto download starts only when the setting is on and a result exists; a null
                // result still clears the shown data above.
                if (preferences.getBoolean("auto_download", false) && data != null) {
                    scope.launch { autoDownload(data) }
                }
            },
            { msg ->
                if (msg != "解析成功") {
                    errorMessage.value = msg
                    showError.value = true
                } else {
                    statusText.value = msg
                }
            }
        )
    }
}

// 页面回到前台时刷新状态，离开组合时移除监听
private fun DisposableEffectScope.refreshWhenResumed(
    owner: LifecycleOwner,
    scope: CoroutineScope,
    preferences: SharedPreferences,
    context: Context,
    savedPath: SharedPreferences,
    analyseData: MutableState<AnalyseData?>,
    loading: MutableState<Boolean>,
    downloadDone: MutableState<Boolean>
): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            scope.launch {
                // The state values are read when ON_RESUME fires, not when the observer is
                // registered, so each resume sees the latest result and loading flag.
                refreshOnResume(preferences, context, savedPath, analyseData.value, loading.value) {
                    downloadDone.value = it
                }
            }
        }
    }
    owner.lifecycle.addObserver(observer)
    // Removing the observer on dispose keeps a lifecycle that outlives the composition from
    // calling into stale state.
    return onDispose { owner.lifecycle.removeObserver(observer) }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AnalyseTopBar(title: @Composable () -> Unit, onBack: () -> Unit) {
    CenterAlignedTopAppBar(
        title = title,
        navigationIcon = {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.White)
    )
}

@RequiresApi(Build.VERSION_CODES.R)
@RequiresPermission(Manifest.permission.POST_NOTIFICATIONS)
private fun executeFixedStartQueue(item: com.welrivex.data.model.DownloadItem, context: Context) {
    android.util.Log.d("分析界面", "进入串行队列，准备启动引擎: ${item.title}")
    val downloadTask = DownloadTask(item)
    NotificationService.startDownload(context, downloadTask, 0)
}

private fun navigateToManager(activity: Activity) {
    activity.startActivity(
        Intent(activity, ManagerActivity::class.java).apply {
            // An existing ManagerActivity is brought forward and activities above it are cleared,
            // rather than stacking a new copy.
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
    )
}

private fun createDownloadBuilder(
    itemToAdd: DownloadItem,
    context: Context
): NotificationCompat.Builder {
    val notificationHelper = NotificationHelper(context)
    return notificationHelper.createBaseBuilder().apply {
        setContentTitle("准备下载: ${itemToAdd.title}")
        // Indeterminate progress with a maximum of 100 until real progress is known.
        setProgress(100, 0, true)
    }
}

private fun buildDownloadItem(
    url: String,
    item: SelectableItem,
    index: Int,
    analyseData: AnalyseData?,
    folderName: String
): DownloadItem {
    return DownloadItem(
        url = url,
        title = item.originalName,
        extension = url.getExtensionFromUrl(),
        batchId = "batch_${System.currentTimeMillis()}",
        indexInBatch = index + 1,
        author = analyseData?.author ?: "未知作者",
        title2 = analyseData?.title,
        hasWatermark = analyseData?.hasWatermark ?: false,
        worksType = if ((analyseData?.type ?: 0) == 2) 2 else 0,
        folderName = folderName.takeIf { it.isNotBlank() } ?: (analyseData?.author ?: "收藏")
    )
}

@SuppressLint("MissingPermission")
@RequiresApi(Build.VERSION_CODES.R)
@RequiresPermission(Manifest.permission.POST_NOTIFICATIONS)
private suspend fun runAutoDownload(
    data: AnalyseData,
    context: Context,
    saving: (Boolean) -> Unit,
    downloadDone: (Boolean) -> Unit,
    statusText: (String) -> Unit
) {
    // Each callback switches to the main thread because the callers update Compose state; the
    // finally block resets saving on both success and failure, while downloadDone is set only when
    // executeTask returns normally.
    withContext(Dispatchers.Main) { saving(true) }
    try {
        executeTask(
            data = data,
            context = context,
            onStatus = { msg ->
                withContext(Dispatchers.Main) {
                    statusText(msg)
                }
            }
        )
        withContext(Dispatchers.Main) { downloadDone(true) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            statusText("自动下载失败")
        }
        e.printStackTrace()
    } finally {
        withContext(Dispatchers.Main) { saving(false) }
    }
}

private fun refreshOnResume(
    preferences: SharedPreferences,
    context: Context,
    savedPath: SharedPreferences,
    analyseData: AnalyseData?,
    loading: Boolean,
    downloadDone: (Boolean) -> Unit
) {
    val autoDownload = preferences.getBoolean("auto_download", false)

    // The order matters: nothing happens until a result exists, and auto download wins over the
    // saved-folder check, so the toast shows only when neither is set.
    when {
        analyseData == null -> return
        autoDownload -> downloadDone(true)
        savedPath.getString("save_folder", null) != null -> downloadDone(true)
        else -> Toast.makeText(
            context,
            "设置保存路径或自动下载后继续。",
            Toast.LENGTH_SHORT
        ).show()
    }
}

private fun Uri.getPathFromUri(context: Context) = try {
    "/storage/emulated/0/Download"
} catch (_: Exception) {
    "/storage/emulated/0/Download"
}

private fun String.getExtensionFromUrl(): String {
    // Only the URI path is used, so a query such as "?sig=..." never reaches the extension check.
    val path = this.toUri().path ?: return "mp4"
    val filename = path.substringAfterLast('/')
    // With no dot in the file name this yields "", which fails the length check below and so ends
    // as ".mp4".
    val extension = filename.substringAfterLast('.', "")
    // Only a 2 to 4 character extension is kept, lower-cased and dotted, so "/a/clip.MOV" gives
    // ".mov", while "/a/clip" or "/a/x.mpeg4" fall back to ".mp4".
    return if (extension.length in 2..4) ".${extension.lowercase()}" else ".mp4"
}

private fun String.getFilenameFromUrl(): String {
    val path = this.toUri().path ?: return "unknown.mp4"
    return path.substringAfterLast('/')
}
