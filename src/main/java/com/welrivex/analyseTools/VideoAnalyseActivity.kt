/*
 * Hosts the link-analysis screen. The activity restores the saved user, then either shows the
 * Compose screen or sends the user to the personal tab of MainActivity. VideoAnalyseScreen owns
 * every piece of state and passes the same MutableState objects down, so the content, the dialogs
 * and the action helpers all read and write one shared set. A primary-button click runs
 * primaryClickAction and then startAnalyseTask, which clears old results and calls
 * executeFixedAnalyse. That function posts the link on an IO coroutine and delivers the result on
 * the main thread into analyseData, pics and videos. The result-area save actions go through
 * launchWhenLoggedIn and suspend on download callbacks while driving the shared progress dialog;
 * short messages go into toastMsg, shown centred and cleared after two seconds.
 */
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
import android.widget.MediaController
import android.widget.Toast
import android.widget.VideoView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.DownloadForOffline
import androidx.compose.material.icons.filled.OpenInBrowser
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.welrivex.analyseTools.main.MainActivity
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The folder launcher is registered as a property initializer, which meets the rule that
 * registerForActivityResult must run before the activity reaches STARTED. The callback receives
 * null when the picker is cancelled, so nothing is stored in that case.
 */
class VideoAnalyseActivity : ComponentActivity() {
    // 注册选择文件夹的回调
    private val pickFolderLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocumentTree()
    ) { folderUri ->
        if (folderUri != null) {
            // 1. 获取用户选中的文件夹 Uri

            // 2. 授予读/写权限，并调用 takePersistableUriPermission 持久化该授权
            val flags = android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    // Read and write grants are requested together, and
                    // takePersistableUriPermission keeps the tree grant across process restarts
                    // instead of only for this activity instance.
                    android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            contentResolver.takePersistableUriPermission(folderUri, flags)

            // 3. 取得保存路径，存入 SharedPreferences 备用
            val folderPath = folderUri.getPathFromUri(this)
            // This writes to the same "settings" file that VideoAnalyseScreen and refreshOnResume
            // read, under the "save_folder" key. apply() writes to disk asynchronously, but later
            // reads through the same preferences object already see the new value.
            getSharedPreferences("settings", MODE_PRIVATE).edit().putString("save_folder", folderPath).apply()
        }
    }

    /**
     * The user is restored before composition and checked again inside setContent. The API and
     * permission annotations are lint contracts for callers: API 30 or later and the notification
     * permission; they are not runtime checks.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    @SuppressLint("ServiceCast", "UseKtx")
    @OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
    @RequiresPermission(Manifest.permission.POST_NOTIFICATIONS)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Only an empty in-memory user is filled in. A user already in AppState is left untouched,
        // and a missing saved user leaves AppState null.
        if (AppState.globalUserData == null) {
            val savedUser = DataManager.getSavedUser(this)
            if (savedUser != null) {
                AppState.globalUserData = savedUser
            }
        }

        setContent {
            val context = LocalContext.current
            // When no user exists, this opens MainActivity on the "personal" tab, finishes this
            // activity and returns before VideoAnalyseScreen is composed, so the screen never
            // renders without a user.
            if (!ensureUserLoggedIn(context)) {
                startActivity(Intent(context, MainActivity::class.java).putExtra("target_tab", "personal"))
                finish()
                return@setContent
            }

            // onBack finishes the activity. It is also the callback the login prompt runs after
            // navigating to the personal centre.
            VideoAnalyseScreen(
                onBack = { finish() }
            )
        }
    }
}

/**
 * The analysis screen: the top bar, the scrollable content and its dialogs (login prompt, save
 * progress, analysis message) with a short centred toast. All state lives here and is handed down.
 */
@Composable
fun VideoAnalyseScreen(onBack: () -> Unit) {
    // Every state below is remembered here and passed down by reference, so children write into
    // the same holders the dialogs read. They use remember rather than rememberSaveable, so none
    // of them survive a configuration change.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    // This is the same "settings" file the folder picker writes. It is fetched once per
    // composition lifetime rather than on every recomposition.
    val preferences = remember { context.getSharedPreferences("settings", Context.MODE_PRIVATE) }
    val inputUrl = remember { mutableStateOf("") }
    val toastMsg = remember { mutableStateOf("") }
    val showLogin = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(false) }
    // Null means there is no result; VideoAnalyseContent hides the tabs, the preview and the
    // result buttons until this is set.
    val analyseData = remember { mutableStateOf<AnalyseData?>(null) }
    // Tab ids are fixed whichever tabs are offered: 0 is the main video player, 1 the picture grid
    // and 2 the live grid.
    val selectedTab = remember { mutableIntStateOf(0) }
    // These are snapshot lists, so appending results or toggling a selection recomposes the grids
    // and the selected-count label. They are filled only in startAnalyseTask's result callback.
    val pics = remember { mutableStateListOf<SelectableItem>() }
    val videos = remember { mutableStateListOf<SelectableItem>() }
    // downloadTitle, showDownloadModal and downloadValue feed ProgressDialog: the title text, the
    // visibility and a progress fraction from 0 to 1.
    val downloadTitle = remember { mutableStateOf("") }
    val showDownloadModal = remember { mutableStateOf(false) }
    val downloadValue = remember { mutableStateOf(0f) }
    // errorMessage and showError drive the AlertDialog at the end of this function. A blank link,
    // an analysis failure and a browser failure all write here.
    val errorMessage = remember { mutableStateOf("") }
    val showError = remember { mutableStateOf(false) }

    Box(Modifier.fillMaxSize()) {
        Scaffold(
            topBar = { AnalyseTopBar(VideoAnalyseSingletons.titleText, onBack) },
            containerColor = Color(0xFFF5F7FA)
        ) { padding ->
            VideoAnalyseContent(
                padding, inputUrl, toastMsg, context, showLogin, loading, analyseData, selectedTab, pics, videos,
                scope, downloadTitle, showDownloadModal, downloadValue, errorMessage, showError,
                onAction = {
                    startAnalyseTask(
                        inputUrl.readInput(), context, preferences, scope,
                        { clearAnalyseResult(analyseData, pics, videos, selectedTab) },
                        errorMessage, showError, loading, analyseData, pics, videos, selectedTab, toastMsg
                    ) { data -> picsDownloadTask(data, context, downloadTitle, showDownloadModal, downloadValue, toastMsg) }
                },
                onSelect = { focusManager.clearFocus() },
                onClear = { clearAnalyseResult(analyseData, pics, videos, selectedTab) }
            )
        }
        // 居中提示，两秒后消失
        if (toastMsg.value.isNotEmpty()) {
            // The toast is drawn in the outer Box after the Scaffold, so it sits above the
            // content; the dialogs below are separate windows and cover it.
            Box(
                Modifier.align(Alignment.Center).clip(RoundedCornerShape(8.dp)).background(Color(0xCC000000))
            ) { ResultText(toastMsg) }
            // The effect is keyed on the message text. A different message restarts the two-second
            // timer, but the same text set again keeps the first timer. For example, pasting twice
            // within a second hides the toast two seconds after the first paste.
            LaunchedEffect(toastMsg.value) {
                delay(2000)
                toastMsg.value = ""
            }
        }
    }

    // onBack is passed as onNavigateToPersonal, so choosing the personal centre opens MainActivity
    // and then finishes this activity.
    if (showLogin.value) {
        LoginPromptDialog(context, showLogin, onBack)
    }
    // The modal is open exactly while a save runs, so it doubles as the downloading flag.
    if (showDownloadModal.value) {
        // One state serves as both the visibility flag and the downloading flag. While the dialog
        // is visible its close button therefore stays hidden, and because onDismissRequest is
        // empty, the dialog ends only when the save code clears showDownloadModal.
        ProgressDialog(showDownloadModal, showDownloadModal, downloadTitle, downloadValue)
    }
    // Back, an outside tap or the button only clears showError; errorMessage keeps its text until
    // the next failure overwrites it.
    if (showError.value) {
        AlertDialog(
            onDismissRequest = { showError.value = false },
            title = VideoAnalyseSingletons.analyseMessageTitleText,
            text = { Text(errorMessage.value) },
            confirmButton = {
                TextButton(onClick = { showError.value = false }, content = VideoAnalyseSingletons.gotItButtonText)
            }
        )
    }
}


private fun View.configureSystemBars(context: Context) {
    val activity = context as Activity
    val window = activity.window
    window.statusBarColor = Color.Transparent.toArgb()
    val insetsController = WindowCompat.getInsetsController(window, this)
    insetsController.isAppearanceLightStatusBars = true
    insetsController.isAppearanceLightNavigationBars = true
}

/**
 * Returns true when AppState already holds a user or a user was saved. A saved user is copied into
 * AppState so later checks of AppState.globalUserData succeed without reading storage again.
 */
private fun ensureUserLoggedIn(context: Context): Boolean {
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
    // This must run before a new analysis, because the result callback only appends to pics and
    // videos. Without this clear, the previous link's items would stay in the grids next to the
    // new ones.
    analyseData.value = null
    pics.clear()
    videos.clear()
    selectedTab.intValue = 0
}

/**
 * Validates the input, clears old state, then runs executeFixedAnalyse with callbacks that fill
 * the screen state. statusText receives only the exact success message; every other message opens
 * the error dialog.
 */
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
    // A blank or whitespace-only input stops here with the error dialog, before any old result is
    // cleared or any request is sent.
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
                // Each URL becomes a SelectableItem, appended in the order the server returns. A
                // null result or null lists add nothing, so the lists stay empty after the earlier
                // clear.
                data?.pics?.forEach { pics.add(SelectableItem(it)) }
                data?.videos?.forEach { videos.add(SelectableItem(it)) }
                // 类型 2 的作品默认显示视频标签页
                selectedTab.intValue = if (data?.type == 2) 1 else 0
                // Auto-download runs only for a non-null result with "auto_download" on (the
                // default is false). It is launched in the composition scope, so leaving the
                // screen cancels it.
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
    // The observer reads analyseData.value and loading.value when ON_RESUME fires, not when it is
    // registered, so each resume sees the latest result.
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            scope.launch {
                refreshOnResume(preferences, context, savedPath, analyseData.value, loading.value) {
                    downloadDone.value = it
                }
            }
        }
    }
    owner.lifecycle.addObserver(observer)
    // onDispose removes the observer when the effect leaves composition or its keys change.
    // Without it, the lifecycle would keep calling into a discarded composition.
    return onDispose { owner.lifecycle.removeObserver(observer) }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AnalyseTopBar(title: @Composable () -> Unit, onBack: () -> Unit) {
    // A plain centred app bar whose back icon only calls onBack; the icon has no content
    // description.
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

/**
 * Branch order matters. With no result nothing happens; otherwise auto_download on signals done
 * even without a folder, then a stored "save_folder" signals done, and only when neither holds
 * does a toast ask for one. downloadDone is only ever called with true. Example: result present,
 * auto_download off, folder stored, so downloadDone(true).
 */
private fun refreshOnResume(
    preferences: SharedPreferences,
    context: Context,
    savedPath: SharedPreferences,
    analyseData: AnalyseData?,
    loading: Boolean,
    downloadDone: (Boolean) -> Unit
) {
    val autoDownload = preferences.getBoolean("auto_download", false)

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
    val path = this.toUri().path ?: return "mp4"
    val filename = path.substringAfterLast('/')
    val extension = filename.substringAfterLast('.', "")
    return if (extension.length in 2..4) ".${extension.lowercase()}" else ".mp4"
}

private fun String.getFilenameFromUrl(): String {
    val path = this.toUri().path ?: return "unknown.mp4"
    return path.substringAfterLast('/')
}



// Scrollable body of the video analysis screen: the action card, the primary button,
// the media tabs with their preview, the description, the action buttons and the tool ad.
@Composable
private fun VideoAnalyseContent(
    padding: PaddingValues,
    inputUrl: MutableState<String>,
    toastMsg: MutableState<String>,
    context: Context,
    showLogin: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    analyseData: MutableState<AnalyseData?>,
    selectedTab: MutableIntState,
    picItems: SnapshotStateList<SelectableItem>,
    videoItems: SnapshotStateList<SelectableItem>,
    scope: CoroutineScope,
    downloadTitle: MutableState<String>,
    showDownloadModal: MutableState<Boolean>,
    downloadValue: MutableState<Float>,
    errorMessage: MutableState<String>,
    showError: MutableState<Boolean>,
    onAction: () -> Unit,
    onSelect: () -> Unit,
    onClear: () -> Unit
) {
    // The first padding applies the Scaffold insets outside the scroll, so the top bar never
    // overlaps content. The second padding is inside the scroll area and scrolls with it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 10.dp)
    ) {

        Card(
            modifier = Modifier.shadow(4.dp, RoundedCornerShape(12.dp)),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White)
        ) {
            // The card's clear button also calls onClear, so emptying the text field drops the
            // current result too.
            VideoAnalyseCardContent(
                inputUrl,
                context,
                onClear,
                toastMsg
            )
        }

        Spacer(Modifier.height(14.dp))

        // Keyed only on onAction and onSelect. inputUrl and showLogin are state holders whose
        // values are read at click time, so the remembered lambda never sees stale text.
        val primaryClick = remember(onAction, onSelect) {
            {
                primaryClickAction(onAction, onSelect, inputUrl, showLogin)
            }
        }

        Button(
            onClick = primaryClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .shadow(6.dp, RoundedCornerShape(26.dp)),
            shape = RoundedCornerShape(26.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4A89FF))
        ) {
            // AnalyseButtonContent swaps the icon and label for a spinner while loading is true.
            AnalyseButtonContent(
                loading
            )
        }

        // The value is read once so the block below works on a single non-null snapshot. A new
        // result replaces the whole value and recomposes everything below.
        val data = analyseData.value

        if (data != null) {
            Spacer(Modifier.height(14.dp))

            // Tab ids stay fixed while labels are dropped: type 2 hides the main video, and empty
            // or null lists hide their tab. Example: type 2 with both pics and videos gives [静态图
            // 1, Live实况 2], each taking half the row.
            val tabs = buildList {
                if (data.type != 2) {
                    add("主视频" to 0)
                }
                if (!data.pics.isNullOrEmpty()) {
                    add("静态图" to 1)
                }
                if (!data.videos.isNullOrEmpty()) {
                    add("Live实况" to 2)
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(CircleShape)
                    .background(Color(0xFFE9EEF5))
                    .padding(3.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Every present tab gets weight 1f, so two tabs take half the width each and three
                // take a third.
                tabs.forEach { (label, tab) ->
                    val selected = selectedTab.intValue == tab
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(36.dp)
                            .clip(CircleShape)
                            .background(if (selected) Color.White else Color.Transparent)
                            .clickable(onClick = remember(tab) {
                                {
                                    // selectedTab is the screen's own remembered holder, so the
                                    // lambda keyed only on tab stays valid across recompositions.
                                    selectedTab.selectTab(tab)
                                }
                            }),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = label,
                            color = if (selected) Color(0xFF4A89FF) else Color(0xFF7D8B9A),
                            fontSize = 13.sp,
                            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal
                        )
                    }
                }
            }

            Spacer(Modifier.height(10.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(260.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White)
                    .border(1.dp, Color(0xFFEEEEEE), RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // The preview follows selectedTab alone, not the tabs list, so an id set by
                // startAnalyseTask is shown even if its tab label is absent.
                when (selectedTab.intValue) {
                    0 -> {
                        // factory builds the VideoView once each time this branch enters
                        // composition. update runs again when data changes, and updateVideoView's
                        // tag check avoids reloading the same address. Switching to another tab
                        // and back disposes the view, so a new one loads and starts the video
                        // again.
                        AndroidView(
                            factory = { ctx ->
                                createVideoView(
                                    ctx
                                )
                            },
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.Black),
                            update = remember(data) {
                                { v ->
                                    updateVideoView(data, v)
                                }
                            }
                        )
                    }

                    1 -> {
                        // Pictures are shown without a cover. The live grid passes data.cover,
                        // which NiceMediaGrid turns into an empty string when it is null.
                        NiceMediaGrid(picItems, null)
                    }

                    2 -> {
                        NiceMediaGrid(videoItems, data.cover)
                    }
                }
            }

            Spacer(Modifier.height(10.dp))

            Text(
                text = data.desc.orEmpty(),
                modifier = Modifier.padding(horizontal = 4.dp),
                color = Color(0xFF444444),
                fontSize = 14.sp
            )

            Spacer(Modifier.height(16.dp))

            // Id 0 shows the actions for the single result; ids 1 and 2 share one layout that
            // saves the checked items of the current list.
            val selected = selectedTab.intValue
            if (selected == 0) {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                    // Keyed on scope, data and context. The state holders passed in are remembered
                    // by the screen, so only a new result or scope needs a fresh lambda.
                    val saveMainVideoClick = remember(scope, data, context) {
                        {
                            saveMainVideoAction(
                                scope,
                                showLogin,
                                data,
                                downloadTitle,
                                showDownloadModal,
                                context,
                                downloadValue,
                                toastMsg
                            )
                        }
                    }
                    Button(
                        onClick = saveMainVideoClick,
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4A89FF))
                    ) {
                        Text(text = "编辑画面", color = Color.White)
                    }

                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                        // Copies data.desc; the clipboard helper's message goes into toastMsg and
                        // appears as the centred toast.
                        val copyDescriptionClick = remember(context, data) {
                            {
                                copyDescription(context, data, toastMsg)
                            }
                        }
                        OutlinedButton(
                            onClick = copyDescriptionClick,
                            modifier = Modifier.weight(1f).height(48.dp),
                            shape = RoundedCornerShape(12.dp)
                        ) {
                            Text(text = "保存分享")
                        }
                        // Copies data.playAddr through the same clipboard helper, reporting into
                        // toastMsg.
                        val copyPlayAddressClick = remember(context, data) {
                            {
                                copyPlayAddress(context, data, toastMsg)
                            }
                        }
                        OutlinedButton(
                            onClick = copyPlayAddressClick,
                            modifier = Modifier.weight(1f).height(48.dp),
                            shape = RoundedCornerShape(12.dp)
                        ) {
                            Text(text = "批量下载")
                        }
                    }

                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                        // saveCoverAction takes the same arguments in the same order as
                        // saveMainVideoAction above; keep the two call sites in step when either
                        // signature changes.
                        val saveCoverClick = remember(scope, data, context) {
                            {
                                saveCoverAction(
                                    scope,
                                    showLogin,
                                    data,
                                    downloadTitle,
                                    showDownloadModal,
                                    context,
                                    downloadValue,
                                    toastMsg
                                )
                            }
                        }
                        OutlinedButton(
                            onClick = saveCoverClick,
                            modifier = Modifier.weight(1f).height(48.dp),
                            shape = RoundedCornerShape(12.dp)
                        ) {
                            Text(text = "感谢举报")
                        }
                        // openInBrowser reports failure through the shared error dialog rather
                        // than the toast.
                        val openInBrowserClick = remember(context, data) {
                            {
                                openInBrowser(
                                    context,
                                    data,
                                    errorMessage,
                                    showError
                                )
                            }
                        }
                        OutlinedButton(
                            onClick = openInBrowserClick,
                            modifier = Modifier.weight(1f).height(48.dp),
                            shape = RoundedCornerShape(12.dp),
                            border = BorderStroke(1.dp, Color(0xFF4A89FF))
                        ) {
                            Text(text = "删除作品", color = Color(0xFF4A89FF))
                        }
                    }
                }
            } else {
                // Any selected id other than 1 falls through to videoItems, so tab 2 saves the
                // live items.
                val list = if (selected == 1) picItems else videoItems
                Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                    // list is a remember key, so switching between the image and live tabs gives a
                    // new save lambda that captures the right list.
                    val saveSelectedClick = remember(scope, list, context) {
                        {
                            saveSelectedAction(
                                scope,
                                showLogin,
                                list,
                                toastMsg,
                                showDownloadModal,
                                downloadTitle,
                                context,
                                selectedTab,
                                downloadValue
                            )
                        }
                    }
                    Button(
                        onClick = saveSelectedClick,
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4A89FF))
                    ) {
                        // The label counts the checked items of the same list the click saves.
                        SaveSelectedButtonContent(
                            list
                        )
                    }

                    // The same description copy as in the first layout, wired to the full-width
                    // outlined button.
                    val copyDescriptionClick = remember(context, data) {
                        {
                            copyDescription(context, data, toastMsg)
                        }
                    }
                    OutlinedButton(
                        onClick = copyDescriptionClick, modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Text(text = "取消下载", color = Color(0xFF202C44))
                    }
                }
            }

            Spacer(Modifier.height(40.dp))
        }

        // The ad appears only when the global ads config has a non-blank toolAd. It is shown
        // whether or not a result exists, after the result section.
        AppState.globalAdsConfig?.toolAd?.takeIf { it.isNotBlank() }?.let {
            Spacer(Modifier.height(20.dp))
            Surface(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)),
                color = Color.White,
                tonalElevation = 1.dp
            ) {
                UniversalBannerAd(it)
            }
        }
    }
}


// Not logged in: ask for login; otherwise start the download in the screen's scope.
private fun onDownloadClick(scope: CoroutineScope, onShowLoginDialog: (Boolean) -> Unit, analyseData: AnalyseData?, downloading: MutableState<Boolean>, downloadProgress: MutableState<Float>, context: Context, downloadMessage: MutableState<String>, showDownloadDialog: MutableState<Boolean>) {
    // Only the in-memory user is checked; a null user opens the login prompt and no coroutine
    // starts. Otherwise downloadAndSave runs in the caller's scope, and it returns at once if
    // analyseData or its playAddr is null.
    if (AppState.globalUserData == null) {
    onShowLoginDialog(true)
    return
    }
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

/**
 * Any exception ends in the error dialog with "无法打开浏览器". That includes the case where no activity
 * can view the URL and a null analyseData reaching the non-null assertion.
 */
private fun openInBrowser(
    context: Context,
    analyseData: AnalyseData?,
    errorMessage: MutableState<String>,
    showBrowserError: MutableState<Boolean>
) {
    try {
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
    // Uses the same login gate as onDownloadClick. The checked items are filtered when
    // saveSelectedItems starts inside the coroutine, not inside this click handler.
    if (AppState.globalUserData == null) {
        onShowLoginDialog(true)
        return
    }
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
     * Three stacked buttons share one download state. Saving the main video and opening its link
     * are enabled only with a result. The save-selected button is always enabled, so with nothing
     * checked it runs saveSelectedItems on an empty list and ends with "已保存 0 项内容".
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

    /**
     * Counts checked items by reading each isSelected state, so ticking one recomposes the label.
     * For example, five items with two checked show "保存选中内容 (2)".
     */
    @Composable
    private fun SaveSelectedButtonContent(

    foundSelectedData: SnapshotStateList<SelectableItem>
    ) {
            Icon(
            imageVector = Icons.Default.DownloadForOffline,
            contentDescription = null
        )

        Spacer(Modifier.width(8.dp))

        Text("保存选中内容 (${foundSelectedData.count {
            it.isSelected.value
            }})")
    }

    /**
     * Copies analyseData.desc under the label "文案". analyseData must be non-null, since the
     * non-null assertion throws otherwise and nothing here catches it.
     */
    private fun onCopyDescClick(
    context: Context,
    analyseData: AnalyseData?,
    onCopyDescSuccess: (String) -> Unit
    ) {
        copyToClipboard(
            context = context,
            text = analyseData!!.desc,
            label = "文案",
            onSuccess = onCopyDescSuccess
        )
    }


    /**
     * Wraps UniversalBannerAd, passing the link as its slotId with a fixed sponsor label.
     */
    @Composable
    fun SponsorBanner(
    bannerClickLink: String
    ) {
            UniversalBannerAd(
            slotId = bannerClickLink,
            label = "赞助商支持"
        )
    }

    private fun onResultDialogDismiss(showResultDialog: MutableState<Boolean>) {
            showResultDialog.value = false
    }

    /**
     * onDismissRequest is empty, so back presses and outside taps never close this dialog. The
     * close button appears only when downloading is false, and pressing it only clears
     * showDownloadDialog.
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
    /**
     * Closes the result dialog and copies selectedText into sharePlainText before the login check,
     * so the text is kept whether or not a user exists. onShare is called only when AppState holds
     * a user; otherwise the login prompt opens instead.
     */
    private fun onShareTextClick(
    onShare: (String) -> Unit,
    showResultDialog: MutableState<Boolean>,
    selectedText: MutableState<String>,
    sharePlainText: MutableState<String>,
    showLoginDialog: MutableState<Boolean>
    ) {
            showResultDialog.value = false
        sharePlainText.value = selectedText.value

        if (AppState.globalUserData == null) {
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
    /**
     * Both dismissal paths, an outside tap and the close button, only clear showLoginDialog; the
     * confirm button navigates to the personal tab.
     */
    @Composable
    fun LoginPromptDialog(
    context: Context,
    showLoginDialog: MutableState<Boolean>,
    onNavigateToPersonal: () -> Unit
    ) {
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

    /**
     * Hides the prompt, then starts MainActivity with CLEAR_TOP and SINGLE_TOP. Those flags reuse
     * a MainActivity already in the task through onNewIntent and finish the activities above it.
     * The "target_tab" extra carries the tab, and onNavigateToPersonal runs afterwards; from this
     * screen it finishes the activity.
     */
    private fun onGoToPersonalClick(
    context: Context,
    onNavigateToPersonal: () -> Unit,
    showLoginDialog: MutableState<Boolean>
    ) {
            showLoginDialog.value = false
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("target_tab", "personal")
        }
        context.startActivity(intent)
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
/**
 * Progress is read as a fraction from 0 to 1, and the label truncates: 0.456 shows "45%" and 1.0
 * shows "100%".
 */
@Composable
private fun ProgressColumn(downloadProgress: MutableState<Float>) {
        Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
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


@Composable
private fun DismissButton(showFullScreenDialog: MutableState<Boolean>) {
    TextButton(onClick = { showFullScreenDialog.value = false }) { Text("确定") }
}

@Composable
private fun StatusText(statusText: MutableState<String>) {
    Text(
        text = statusText.value,

    )
}

/**
 * Draws the toast body as white medium text, padded inside the translucent black box drawn by
 * VideoAnalyseScreen.
 */
@Composable
private fun ResultText(resultText: MutableState<String>) {
    Text(
        text = resultText.value,
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        color = Color.White
    )
}

/**
 * Each row item receives the whole list plus its own index; NiceMediaGridItemContent returns a
 * function that is invoked with the LazyItemScope and that index. A null cover becomes an empty
 * string.
 */
@Composable
fun NiceMediaGrid(items: List<SelectableItem>, cover: String?) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) { itemsIndexed(items) { index, _ -> NiceMediaGridItemContent(items, cover.orEmpty())(this, index) } }
}

// Sends the cleaned link to the analysis service and reports the outcome on the main thread.
private fun executeFixedAnalyse(
    urlInput: String, context: Context,
    setLoading: (Boolean) -> Unit, setResult: (AnalyseData?) -> Unit, showMsg: (String) -> Unit
) {
    // The result of extractUrlFromText is trimmed and stripped of CR and LF. If nothing remains,
    // the format message goes to showMsg and no request is made, before loading is switched on.
    val link = extractUrlFromText(urlInput).trim().replace("\n", "").replace("\r", "")
    if (link.isEmpty()) { showMsg("链接格式不正确"); return }

    // uid comes from the in-memory user, then the saved user, then a blank string; the request is
    // sent in every case.
    val uid = AppState.globalUserData?.uid ?: DataManager.getSavedUser(context)?.uid ?: ""

    // A fresh random r is made for each request. take is computed from that same r by EncodeUtil,
    // so both come from one call and change together on every request.
    val r = UUID.randomUUID().toString()
    val params = mapOf("link" to link, "r" to r, "take" to EncodeUtil.getSingleTake(r), "uid" to uid)
    // The map is serialised by Gson into a JSON object with link, r, take and uid keys and sent as
    // application/json.
    val jsonBody = Gson().toJson(params).toRequestBody("application/json".toMediaType())
    // Loading is switched on here, on the calling thread. Nothing in this function switches it
    // off; setLoading is handed to both result handlers.
    setLoading(true)
    // This is a new IO scope not tied to the screen, so the request keeps running after the screen
    // leaves; results reach the callbacks only through withContext on Main.
    CoroutineScope(Dispatchers.IO).launch {
        // Any failure inside the try, whether connecting, reading the body or parsing the JSON, is
        // routed to networkErrorHandler on Main.
        try {
            // execute() blocks the IO thread, and use closes the response afterwards. A null body
            // makes Gson return null, which is passed to the handler as is.
            NetworkConfig.client.newCall(Request.Builder().url("${NetworkConfig.BASE_URL}/app/v1ApkAnalyse").post(jsonBody).build()).execute().use { response ->
                val result = Gson().fromJson(response.body?.string(), AnalyseResponse::class.java)
                // Switching to Main means state writes, toasts and dialogs happen on the UI
                // thread.
                withContext(Dispatchers.Main) { fixedAnalyseResultHandler(setLoading, result, setResult, showMsg) }
            }
        } catch (e: Exception) { withContext(Dispatchers.Main) { networkErrorHandler(setLoading, showMsg) } }
    }
}

private fun setAnalyseDataState(state: MutableState<AnalyseData?>, data: AnalyseData?) {
    state.value = data
}

private fun setErrorText(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setIntState(state: MutableIntState, value: Int) {
    state.intValue = value
}


/**
 * A text field bound to the input state, plus clear and paste buttons. All paste feedback goes
 * into message, which the screen shows as the toast.
 */
@Composable
fun ColumnScope.VideoAnalyseCardContent(inputContent: MutableState<String>, context: Context,
                                        clearUrl: () -> Unit,
                                        message: MutableState<String>
) {
    Column(
        modifier = Modifier.Companion.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Companion.Start
    ) {
        TextField(
            value = inputContent.readInput(),
            onValueChange = { inputContent.setInput(it) },
            modifier = Modifier.Companion
                .fillMaxWidth()
                .height(100.dp),
            placeholder = { Text("请粘贴视频链接") },
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Companion.Transparent,
                unfocusedContainerColor = Color.Companion.Transparent,
                focusedIndicatorColor = Color.Companion.Transparent,
                unfocusedIndicatorColor = Color.Companion.Transparent
            )
        )
        Divider(thickness = 1.dp, color = Color(0xFFF0F0F0))
        Row(
            modifier = Modifier.Companion.fillMaxWidth(),
            verticalAlignment = Alignment.Companion.Top
        ) {
            // Clearing empties the field and calls clearUrl, which drops the current result as
            // well.
            TextButton(
                onClick = {
                    inputContent.setInput("")
                    clearUrl()
                },
                modifier = Modifier.Companion.weight(1f)
            ) { Text("清空") }
            // Vertical separator between the two buttons
            Box(
                modifier = Modifier.Companion
                    .width(1.dp)
                    .height(24.dp)
                    .align(Alignment.Companion.CenterVertically)
                    .background(Color(0xFFF0F0F0))
            )
            // Whatever handlePaste returns replaces the input only when it is not blank. A blank
            // value leaves the field unchanged and shows the empty-clipboard message.
            TextButton(
                onClick = {
                    val pastedText = handlePaste(context)
                    if (pastedText.isNotBlank()) {
                        inputContent.setInput(pastedText)
                        message.setMessage("已粘贴剪切板内容")
                    } else {
                        message.setMessage("剪切板为空，请先复制链接")
                    }
                },
                modifier = Modifier.Companion.weight(1f)
            ) { Text("粘贴") }

        }
    }
}

/**
 * isLoggedIn is evaluated at click time. With a user, onAnalyse receives the current text;
 * otherwise only the login flag is set and no request starts.
 */
fun onStartAnalyseClick(
    isLoggedIn: () -> Boolean,
    onAnalyse: (String) -> Unit,
    inputContent: MutableState<String>,
    showLogin: MutableState<Boolean>
) {
    if (isLoggedIn()) {
        onAnalyse(inputContent.readInput())
    } else {
        showLogin.setShowLogin(true)
    }
}

/**
 * While loading, only a 20dp white spinner is shown; otherwise the icon, an 8dp gap and the label
 * are shown.
 */
@Composable
fun RowScope.AnalyseButtonContent(isLoading: MutableState<Boolean>) {
    if (isLoading.isLoading()) {
        CircularProgressIndicator(
            modifier = Modifier.Companion.size(20.dp),
            color = Color.Companion.White,
            strokeWidth = 2.5.dp
        )
    } else {
        Icon(
            imageVector = Icons.Default.AutoFixHigh,
            contentDescription = null,
            modifier = Modifier.Companion.size(20.dp)
        )
        Spacer(modifier = Modifier.Companion.width(8.dp))
        Text(
            text = "立即开始解析",
            fontSize = 16.sp,
            fontWeight = FontWeight.Companion.Bold
        )
    }
}

fun MutableIntState.selectTab(to:Int){
    intValue = to
}

/**
 * Each VideoView gets its own MediaController for play and seek controls. It has no address until
 * updateVideoView sets one.
 */
fun createVideoView (ctx: Context): VideoView {
    return VideoView(ctx).apply {
        val mediaController = MediaController(ctx)
        setMediaController(mediaController)
    }
}
// Reloads the video only when the play address has changed
fun updateVideoView (videoData: AnalyseData, videoView: VideoView){
    // The view's tag stores the last loaded address. A fresh view has a null tag, so its first
    // update loads a non-null playAddr; a new result with the same address leaves playback alone.
    if (videoView.tag != videoData.playAddr) {
        videoView.tag = videoData.playAddr
        videoView.setVideoPath(videoData.playAddr)
        videoView.start()
    }
}


/**
 * Both copy helpers pass a fixed clipboard label and forward copyToClipboard's message to the
 * toast state.
 */
fun copyDescription(context:Context, videoData: AnalyseData, message: MutableState<String>) {
    copyToClipboard(
        context, videoData.desc, "文案"
    ) { newMessage -> message.setMessage(newMessage) }
}
fun copyPlayAddress(context:Context, videoData: AnalyseData, message: MutableState<String>) {
    copyToClipboard(
        context, videoData.playAddr, "链接"
    ) { newMessage -> message.setMessage(newMessage) }
}

/**
 * These are small accessors over MutableState. Reading through them during composition still
 * registers the read, so callers recompose on change.
 */
private fun MutableState<String>.readInput() = value

private fun MutableState<String>.setInput(text: String) {
    value = text
}

private fun MutableState<String>.setMessage(text: String) {
    value = text
}

private fun MutableState<Boolean>.setShowLogin(show: Boolean) {
    value = show
}

private fun MutableState<Boolean>.isLoading() = value

// 主按钮：收起键盘（onSelect），已登录时开始解析（onAction），否则弹出登录提示
private fun primaryClickAction(
    onAction: () -> Unit,
    onSelect: () -> Unit,
    inputContent: MutableState<String>,
    showLogin: MutableState<Boolean>
) {
    // onSelect clears focus first, so the keyboard closes even when the login prompt is shown
    // instead of an analysis starting.
    onSelect()
    onStartAnalyseClick({ AppState.globalUserData != null }, { onAction() }, inputContent, showLogin)
}

// 已登录时在 scope 里保存；未登录时只弹出登录提示
private fun launchWhenLoggedIn(scope: CoroutineScope, showLogin: MutableState<Boolean>, save: suspend () -> Unit) {
    if (AppState.globalUserData == null) {
        showLogin.setShowLogin(true)
        return
    }
    // The save runs in the scope passed by the screen, so leaving the composition cancels it
    // mid-download.
    scope.launch { save() }
}

// 保存主视频；未登录时只弹出登录提示
private fun saveMainVideoAction(
    scope: CoroutineScope,
    showLogin: MutableState<Boolean>,
    data: AnalyseData,
    downloadTitle: MutableState<String>,
    showDownloadModal: MutableState<Boolean>,
    context: Context,
    downloadValue: MutableState<Float>,
    toastMsg: MutableState<String>
) {
    // data is the value captured when the click lambda was remembered; a new result makes
    // VideoAnalyseContent remember a new lambda keyed on data.
    launchWhenLoggedIn(scope, showLogin) { saveMainVideo(data, downloadTitle, showDownloadModal, context, downloadValue, toastMsg) }
}

// 保存封面；未登录时只弹出登录提示
private fun saveCoverAction(
    scope: CoroutineScope,
    showLogin: MutableState<Boolean>,
    data: AnalyseData,
    downloadTitle: MutableState<String>,
    showDownloadModal: MutableState<Boolean>,
    context: Context,
    downloadValue: MutableState<Float>,
    toastMsg: MutableState<String>
) {
    launchWhenLoggedIn(scope, showLogin) { saveCover(data, downloadTitle, showDownloadModal, context, downloadValue, toastMsg) }
}

// 保存当前标签页里选中的图片或实况；未登录时只弹出登录提示
private fun saveSelectedAction(
    scope: CoroutineScope,
    showLogin: MutableState<Boolean>,
    list: SnapshotStateList<SelectableItem>,
    toastMsg: MutableState<String>,
    showDownloadModal: MutableState<Boolean>,
    downloadTitle: MutableState<String>,
    context: Context,
    selectedTab: MutableIntState,
    downloadValue: MutableState<Float>
) {
    // Passes the active tab's list and the selectedTab holder itself to batchSave, together with
    // the shared modal state.
    launchWhenLoggedIn(scope, showLogin) { batchSave(list, toastMsg, showDownloadModal, downloadTitle, context, selectedTab, downloadValue) }
}

// 保存主视频到相册，进度和结果写进共用的下载弹窗
private suspend fun downloadAndSave(
    analyseData: AnalyseData?,
    downloading: MutableState<Boolean>,
    downloadProgress: MutableState<Float>,
    context: Context,
    downloadMessage: MutableState<String>,
    showDownloadDialog: MutableState<Boolean>
) {
    // A null result or a null playAddr returns before any state changes, so no dialog opens.
    val url = analyseData?.playAddr ?: return
    downloading.value = true
    downloadMessage.value = "正在下载视频..."
    // The dialog opens with the downloading text while downloading is true, so ProgressDialog
    // keeps its close button hidden.
    showDownloadDialog.value = true
    // Suspends until downloadWithProgress invokes its callback, and the callback's string becomes
    // the dialog title. The callback must fire exactly once, since a second resume throws. The
    // third argument here is the literal true, while saveSelectedItems passes whether the URL
    // contains ".mp4".
    downloadMessage.value = suspendCancellableCoroutine { cont ->
        downloadWithProgress(context, url, true, DownloadProgressWriter(downloadProgress)) { cont.resume(it) }
    }
    // downloading drops only after the callback, which reveals the close button;
    // showDownloadDialog stays true until the user closes the dialog.
    downloading.value = false
}

// 逐个保存选中的内容，savedCount 记下已保存的个数
private suspend fun saveSelectedItems(
    foundSelectedData: SnapshotStateList<SelectableItem>,
    downloading: MutableState<Boolean>,
    downloadProgress: MutableState<Float>,
    downloadMessage: MutableState<String>,
    context: Context,
    savedCount: MutableIntState,
    showDownloadDialog: MutableState<Boolean>
) {
    // The checked items are copied once, so ticking or unticking during the save does not change
    // the batch.
    val selected = foundSelectedData.filter { it.isSelected.value }
    downloading.value = true
    showDownloadDialog.value = true
    // The count is reset before the loop, so it reflects only this run.
    savedCount.intValue = 0
    // Items are saved one after another, each waiting on its own suspension. With three checked
    // items the titles read "正在保存 (1/3)", then "(2/3)" and "(3/3)", then "已保存 3 项内容".
    selected.forEachIndexed { index, item ->
        downloadMessage.value = "正在保存 (${index + 1}/${selected.size})"
        // cont is handed to DownloadDoneResumer, and the loop continues only after cont is
        // resumed. The third argument is true when the lowercased URL contains ".mp4" anywhere,
        // the query included.
        suspendCancellableCoroutine<Unit> { cont ->
            downloadWithProgress(context, item.url, item.url.lowercase().contains(".mp4"),
                DownloadProgressWriter(downloadProgress), DownloadDoneResumer(cont))
        }
        // Each item is counted after its resumption, whatever the download's outcome; this loop
        // does not inspect the callback's value.
        savedCount.intValue++
    }
    // With nothing checked the loop is skipped, and the message reads "已保存 0 项内容" at once.
    downloadMessage.value = "已保存 ${savedCount.intValue} 项内容"
    downloading.value = false
}
