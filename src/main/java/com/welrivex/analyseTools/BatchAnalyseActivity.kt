/*
 * Fetches a list of items from a pasted share link page by page, lets the user tick some, and
 * downloads the ticked ones in sequence. BatchAnalyseScreen keeps all of its state in Compose
 * state. executeBatchV1 posts a signed request on an IO coroutine and hands each page back on the
 * main thread, with an empty paging string marking the last page. Showing the list footer requests
 * the next page. Downloads first pass a storage permission check below Android 10. downloadInQueue
 * then turns each callback-based download into a suspend call, so files run one at a time under a
 * progress dialog.
 */
package com.welrivex.analyseTools

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType
import java.math.BigInteger
import java.security.MessageDigest
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class BatchAnalyseActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved login is restored when none is in memory, as VideoAnalyseActivity does.
        if (AppState.globalUserData == null) AppState.globalUserData = DataManager.getSavedUser(this)
        // The top bar's back button and the login dialog's exit button both call this, closing the
        // activity.
        setContent { BatchAnalyseScreen { finish() } }
    }
}

/**
 * All state lives in remember, so it survives recomposition but not recreation of the activity.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BatchAnalyseScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var urlInput by remember { mutableStateOf("") }
    // The list is replaced, never mutated, so each change is a new list that Compose can see;
    // selection is stored in each item's isSelected and changed through copy().
    var items by remember { mutableStateOf(listOf<AnalyseData>()) }
    // Next-page token from the last response; it is "" both before the first fetch and after the
    // last page, and isAnalysing tells these apart.
    var paging by remember { mutableStateOf("") }
    // Set true when the footer finds no next page, which hides the footer until a new fetch resets
    // it.
    var isAnalysing by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }
    // Any non-empty value is shown by BigCenterToast, which sets it back to "" after two seconds.
    var toastText by remember { mutableStateOf("") }
    var showExitDialog by remember { mutableStateOf(false) }
    var showProgressDialog by remember { mutableStateOf(false) }
    var showPermissionDialog by remember { mutableStateOf(false) }

    // 进度状态
    var doneCount by remember { mutableStateOf(0) }
    // Number of ticked items in the running batch; the dialog shows doneCount out of this.
    var totalCount by remember { mutableStateOf(0) }
    // Fraction for the file now downloading, set by its progress callback and reset to 0 at each
    // new item.
    var progress by remember { mutableStateOf(0f) }

    // 1. 计算属性：是否全选
    val isAllSelected = items.isNotEmpty() && items.all { it.isSelected }

    // 2. 权限请求Launcher
    var pendingAction by remember { mutableStateOf<(() -> Unit)?>(null) }
    // pendingAction holds the download to run once the user grants the permission; the callback
    // runs it only on grant and shows a toast otherwise.
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) pendingAction?.invoke()
            else Toast.makeText(context, "存储权限被拒绝，无法保存", Toast.LENGTH_SHORT).show()
            // Cleared on both outcomes so a later grant cannot run an old action.
            pendingAction = null
        }

    // 3. 批量下载统一入口
    val triggerBatchDownload: () -> Unit = {
        val selected = items.filter { it.isSelected }
        showProgressDialog = true
        totalCount = selected.size
        scope.launch(Dispatchers.Main) {
            // Runs on the main dispatcher, so state writes happen on the UI thread; each
            // downloadInQueue suspends until its file ends, so files go one after another.
            selected.forEachIndexed { index, video ->
                progress = 0f
                // Any type other than 2 downloads playAddr as a video; type 2 downloads every
                // entry of pics. A type-2 item with three pictures downloads three files but adds
                // one to doneCount.
                val isVideo = video.type != 2
                // A null playAddr or pics gives an empty list, so the item downloads nothing yet
                // still counts as done.
                val urls = if (isVideo) listOfNotNull(video.playAddr) else video.pics.orEmpty()
                urls.forEach { url -> downloadInQueue(context, url, isVideo) { progress = it } }
                // Counts items whatever each download returned; with 4 ticked items the text reads
                // 1 / 4 after the first.
                doneCount = index + 1
            }
            // The dialog closes only here, after the last item, since it ignores dismiss requests.
            showProgressDialog = false
            toastText = "下载完成"
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = {
                CenterAlignedTopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            Icon(
                                Icons.Default.ArrowBack,
                                null
                            )
                        }
                    },
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(Color(0xFF5C6BC0))
                )
            },
            bottomBar = {
                if (items.isNotEmpty()) {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        tonalElevation = 8.dp,
                        shadowElevation = 8.dp
                    ) {
                        Row(
                            modifier = Modifier
                                .navigationBarsPadding()
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                                .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(
                                modifier = Modifier
                                    .weight(1f)
                                    .clickable { items = items.map { it.copy(isSelected = !isAllSelected) } },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The checkbox sets every item to the new value instead of
                                // inverting each one.
                                Checkbox(checked = isAllSelected, onCheckedChange = { check ->
                                    items = items.map { it.copy(isSelected = check) }
                                })
                                Text("全选", fontSize = 14.sp, color = Color.Gray)
                            }
                            Button(
                                onClick = {
                                    val isAnyChecked = items.any { it.isSelected }
                                    if (!isAnyChecked) {
                                        // No download starts while nothing is ticked.
                                        toastText = "请先勾选作品"
                                        return@Button
                                    }

                                    //检查权限并打开进度对话框
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        triggerBatchDownload()
                                    } else if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        triggerBatchDownload()
                                    } else {
                                        // The download is parked here and run by the launcher
                                        // callback after the dialog's confirm button asks the
                                        // system.
                                        pendingAction = triggerBatchDownload
                                        showPermissionDialog = true
                                    }

                                },
                                colors = ButtonDefaults.buttonColors(Color(0xFF2E7D32)),
                                shape = RoundedCornerShape(8.dp)
                            ) {
                                // Counted on each recomposition, so the label follows every tick.
                                Text("下载勾选(${items.count { it.isSelected }})")
                            }
                        }
                    }
                }
            }
        ) { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .background(Color(0xFFF7F8FA))
            ) {
                Surface(color = Color.White, shadowElevation = 1.dp) {
                    Column(modifier = Modifier.padding(14.dp)) {
                        OutlinedTextField(
                            value = urlInput,
                            onValueChange = { urlInput = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(90.dp),
                            placeholder = { Text("请粘贴分享链接") },
                            shape = RoundedCornerShape(8.dp)
                        )

                        Spacer(modifier = Modifier.height(12.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Button(
                                onClick = {
                                    urlInput = handlePaste(context)
                                    toastText = "已粘贴"
                                },
                                modifier = Modifier.weight(1f),
                            ) { Text("粘贴") }
                            Button(
                                onClick = {
                                    urlInput = ""
                                    items = emptyList()
                                    toastText = "已清空"
                                },
                                modifier = Modifier.weight(1f),
                                colors = ButtonDefaults.buttonColors(Color(0xFF757575))
                            ) { Text("清空") }
                        }

                        Spacer(modifier = Modifier.height(12.dp))
                        Button(
                            onClick = {
                                if (AppState.globalUserData == null) showExitDialog =
                                    true else if (urlInput.isNotBlank()) {
                                    // Resetting paging lets the button show its spinner for this
                                    // first-page load, and resetting isAnalysing lets the footer
                                    // fetch further pages again.
                                    paging = ""
                                    isAnalysing = false
                                    // onRes replaces the list here, unlike the footer's fetch,
                                    // which appends.
                                    executeBatchV1(urlInput, "", { isLoading = it },
                                        onRes = { d, p -> items = d; paging = p }) { toastText = it }
                                }
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp),
                            colors = ButtonDefaults.buttonColors(Color(0xFF5C6BC0))
                        ) {
                            // The spinner shows only while the first page loads; later pages load
                            // while paging is non-empty, so the button keeps its label.
                            if (isLoading && paging.isEmpty()) CircularProgressIndicator(
                                Modifier.size(20.dp),
                                color = Color.White,
                                strokeWidth = 2.dp
                            )
                            else Text("获取作品列表", fontWeight = FontWeight.Bold)
                        }
                    }
                }

                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(10.dp)
                ) {
                    items(items) { video ->
                        BatchVideoCell(video, { checked ->
                            items = items.map { if (it === video) it.copy(isSelected = checked) else it }
                        }) { text, label ->
                            val clipboard =
                                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
                            toastText = "${label}已复制"
                        }
                    }
                    // The footer leaves composition while a page loads and returns when loading
                    // ends, so each return starts its LaunchedEffect anew and fetches the next
                    // page. After a page with empty paging it sets isAnalysing and stays gone.
                    // LazyColumn composes it only when scrolled near, so fetching follows
                    // scrolling.
                    if (items.isNotEmpty() && !isAnalysing && !isLoading) {
                        item {
                            // 滚动到底部时加载下一页，没有下一页时标记结束
                            LaunchedEffect(Unit) {
                                // An empty token here means the last page came back without one,
                                // since the footer needs items and any successful fetch sets both.
                                if (paging.isEmpty()) {
                                    isAnalysing = true
                                } else {
                                    // Appends the next page and stores its token for the footer's
                                    // next return.
                                    executeBatchV1(urlInput, paging, { isLoading = it },
                                        onRes = { d, p -> items = items + d; paging = p }) { toastText = it }
                                }
                            }
                            Box(
                                Modifier
                                    .fillMaxWidth()
                                    .padding(15.dp),
                                Alignment.Center
                            ) { CircularProgressIndicator(modifier = Modifier.size(24.dp)) }
                        }
                    }
                }
            }
        }

        // Drawn after the Scaffold in the same Box, so it sits above the screen content.
        BigCenterToast(toastText) { toastText = "" }

        // 下载进度美化
        if (showProgressDialog) {
            // An empty onDismissRequest and DialogProperties(false, false), which turn off
            // back-press and outside-tap dismissal, keep the dialog up until the loop closes it.
            AlertDialog(onDismissRequest = { }, confirmButton = { }, title = { Text("批量下载中") }, text = {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("当前进度：$doneCount / $totalCount")
                    Spacer(modifier = Modifier.height(16.dp))

                    // progress is passed as a lambda, so the bar reads the latest value when it
                    // draws.
                    LinearProgressIndicator(
                        progress = { progress },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                            .clip(RoundedCornerShape(4.dp)),

                        )
                }
            }, properties = DialogProperties(false, false))
        }

        // 统一执行权限弹窗
        if (showPermissionDialog) {
            AlertDialog(
                onDismissRequest = { showPermissionDialog = false },
                confirmButton = {
                    Button({
                        // The dialog closes first, then the system request opens; its answer
                        // arrives in permissionLauncher's callback.
                        showPermissionDialog = false; permissionLauncher.launch(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    }) { Text("确定") }
                },
                title = { Text("需要存储权限") },
                text = { Text("保存作品需要存储权限") })
        }

        // Shown when a fetch is tried without a user; leaving closes the activity through onBack.
        if (showExitDialog) AlertDialog(onDismissRequest = {
            showExitDialog = false
        }, confirmButton = {
            TextButton({
                showExitDialog = false; onBack()
            }) { Text("退出") }
        }, title = { Text("提示") }, text = { Text("请先登录") })
    }
}

/**
 * One row for an item, with a checkbox, the cover, the title and two copy links; it holds no state
 * and reports ticks and copies to the caller.
 */
@Composable
fun BatchVideoCell(video: AnalyseData, onCheck: (Boolean) -> Unit, onCopy: (String?, String) -> Unit) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White)
    ) {
        Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = video.isSelected, onCheckedChange = onCheck)
            Box(contentAlignment = Alignment.TopStart) {
                AsyncImage(
                    model = video.cover, contentDescription = null,
                    modifier = Modifier
                        .size(65.dp, 85.dp)
                        .clip(RoundedCornerShape(6.dp)),
                    contentScale = ContentScale.Crop
                )
                // Type-2 items get a dark square over the cover's top-left corner.
                if (video.type == 2) Surface(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(2.dp)
                        .size(18.dp),
                    shape = RoundedCornerShape(4.dp),
                    color = Color.Black.copy(0.6f)
                ) {}
            }
            Spacer(modifier = Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    video.desc ?: "未命名",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                Row(modifier = Modifier.padding(top = 8.dp), verticalAlignment = Alignment.Top) {
                    // The copied link is the first picture for type 2 and playAddr otherwise;
                    // either may be null and is passed on as it is.
                    val addr = if (video.type == 2) video.pics?.firstOrNull() else video.playAddr
                    Text(
                        "复制链接",
                        modifier = Modifier.clickable { onCopy(addr, "解析链接") },
                        color = Color(0xFF5C6BC0),
                        fontSize = 12.sp
                    )
                    Spacer(modifier = Modifier.width(20.dp))
                    Text(
                        "复制标题",
                        modifier = Modifier.clickable { onCopy(video.desc, "文案") },
                        color = Color(0xFF5C6BC0),
                        fontSize = 12.sp
                    )
                }
            }
        }
    }
}

/**
 * Requests one page for the link in url, where a paging of "" asks for the first page.
 * setLoading(true) runs on the caller's thread before the IO coroutine starts. Both outcomes set
 * loading false on the main thread before onRes or show, so callers see the flag cleared first.
 */
internal fun executeBatchV1(
    url: String,
    paging: String,
    setLoading: (Boolean) -> Unit,
    onRes: (List<AnalyseData>, String) -> Unit,
    show: (String) -> Unit
) {
    // The whole pasted text goes to extractUrlFromText, and its result, not the raw input, goes
    // into both the sign and the body.
    val link = extractUrlFromText(url)
    // Without a user, uid is "", so the sign covers only the link and the suffix.
    val uid = AppState.globalUserData?.uid ?: ""
    // The sign is the MD5 hex of uid, link and a fixed suffix joined in that order; changing the
    // order or any part changes the hash.
    val sign = encryptMd5(uid + link + "SIGN_SALT_PLACEHOLDER")
    val body =
        Gson().toJson(mapOf("uid" to uid, "link" to link, "sign" to sign, "paging" to paging))
            .toRequestBody("application/json".toMediaType())
    setLoading(true)
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // The base address comes from the system property analyse.batchUrl, with a fixed
            // default when it is unset.
            NetworkConfig.client.newCall(
                Request.Builder().url("${System.getProperty("analyse.batchUrl", "https://api.service.example")}/api/v1BatchAnalyse").post(body)
                    .build()
            ).execute().use { res ->
                val bodyStr = res.body?.string() ?: ""
                // An empty body parses to null and ends in show with "解析失败"; malformed JSON throws
                // and ends in the catch below with "网络异常".
                val response = Gson().fromJson(bodyStr, BatchAnalyseResponse::class.java)
                withContext(Dispatchers.Main) {
                    setLoading(false)
                    val data = response?.data
                    // Only code "0001" with data is a page. A null list becomes empty, and a null
                    // paging becomes "". An empty paging value is how the screen knows there are
                    // no more pages.
                    if (response?.code == "0001" && data != null) onRes(data.videoList ?: emptyList(), data.paging ?: "")
                    else show(response?.message ?: "解析失败")
                }
            }
        } catch (e: Exception) {
            // Also catches exceptions from the main-thread block above, so one thrown in onRes is
            // reported as a network error too.
            withContext(Dispatchers.Main) {
                setLoading(false)
                show("网络异常")
            }
        }
    }
}

/**
 * Hashes the UTF-8 bytes of input with MD5 and returns 32 lower-case hex characters.
 */
fun encryptMd5(input: String): String {
    val bytes = MessageDigest.getInstance("MD5").digest(input.toByteArray())
    // BigInteger(1, bytes) reads the digest as positive, and %032x restores the leading zeros that
    // BigInteger drops: a digest starting 0x0a would print 31 characters without the padding.
    return String.format("%032x", BigInteger(1, bytes))
}

/**
 * Turns downloadWithProgress's callback into a suspend call that returns true when the message it
 * reports contains 成功. The caller stays suspended until a message arrives, and onProg is passed
 * through unchanged.
 */
suspend fun downloadInQueue(
    context: Context,
    url: String,
    isVideo: Boolean,
    onProg: (Float) -> Unit
): Boolean = suspendCancellableCoroutine { cont ->
    // 调用 Utils 里的下载逻辑
    downloadWithProgress(context, url, isVideo, onProg, { msg ->
        if (cont.isActive) {
            // isActive is false once the continuation is resumed or cancelled, so only the first
            // message counts and later ones are ignored instead of resuming twice.
            cont.resume(msg.contains("成功")) { }
        }
    })
}
/** A large message in the middle of the screen; it clears itself through onDismiss after two seconds. */
@Composable
fun BigCenterToast(text: String, onDismiss: () -> Unit) {
    // Returning before LaunchedEffect means that clearing the text removes the effect and cancels
    // a pending timer.
    if (text.isEmpty()) return
    // Keyed on text, so a new message restarts the two-second timer. Setting the same text again
    // changes no state, so "已粘贴" set twice within two seconds still closes two seconds after the
    // first.
    LaunchedEffect(text) {
        delay(2000)
        onDismiss()
    }
    Box(Modifier.fillMaxSize(), Alignment.Center) {
        Surface(shape = RoundedCornerShape(12.dp), color = Color.Black.copy(0.75f)) {
            Text(text, Modifier.padding(horizontal = 24.dp, vertical = 16.dp), color = Color.White, fontSize = 16.sp)
        }
    }
}
