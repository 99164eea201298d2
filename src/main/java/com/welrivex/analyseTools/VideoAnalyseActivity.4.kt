package com.welrivex.analyseTools

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.gson.Gson
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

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

@Composable
fun NiceMediaGrid(items: List<SelectableItem>, cover: String?) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) { itemsIndexed(items) { index, _ -> NiceMediaGridItem(items, cover, index) } }
}

// Sends the cleaned link to the analysis service and reports the outcome on the main thread.
private fun executeFixedAnalyse(
    urlInput: String, context: Context,
    setLoading: (Boolean) -> Unit, setResult: (AnalyseData?) -> Unit, showMsg: (String) -> Unit
) {
    // Line breaks are removed after trimming so a link wrapped across lines in pasted text becomes
    // one string.
    val link = extractUrlFromText(urlInput).trim().replace("\n", "").replace("\r", "")
    if (link.isEmpty()) { showMsg("链接格式不正确"); return }

    // Falls back from the in-memory user to the saved user; with neither, uid is sent as an empty
    // string rather than blocking the request.
    val uid = AppState.globalUserData?.uid ?: DataManager.getSavedUser(context)?.uid ?: ""

    // The random r is sent alongside a take value derived from that same r, so each request
    // carries a new pair.
    val r = UUID.randomUUID().toString()
    val params = mapOf("link" to link, "r" to r, "take" to EncodeUtil.getSingleTake(r), "uid" to uid)
    val jsonBody = Gson().toJson(params).toRequestBody("application/json".toMediaType())
    // Loading is switched on only after validation, so an empty link never leaves the spinner
    // showing.
    setLoading(true)
    // A fresh IO scope is started per call and is not tied to any lifecycle, so the request runs
    // to completion even if the caller's screen goes away.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // The response body is closed by use; a null body, unparsable JSON or network error
            // throws into the catch, so loading is always handed to the failure path on the main
            // thread.
            NetworkConfig.client.newCall(Request.Builder().url("${NetworkConfig.BASE_URL}/app/v1ApkAnalyse").post(jsonBody).build()).execute().use { response ->
                val result = Gson().fromJson(response.body?.string(), AnalyseResponse::class.java)
                withContext(Dispatchers.Main) { executeFixedAnalyseResult(setLoading, result, setResult, showMsg) }
            }
        } catch (e: Exception) { withContext(Dispatchers.Main) { executeFixedAnalyseFailure(setLoading, showMsg) } }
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
