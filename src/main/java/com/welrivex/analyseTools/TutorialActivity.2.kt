package com.welrivex.analyseTools

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun TutorialDetailScreen(title: String, htmlData: String, onBack: () -> Unit) {
    // The Scaffold padding is applied to the WebView so content starts below the top bar.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(title, fontSize = 17.sp, fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(painterResource(resId = R.drawable.jiantou5), null, tint = Color.Black) } },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.White)
            )
        }
    ) { padding ->
        AndroidView(
            factory = { ctx ->
                WebView(ctx).apply {
                    // A plain WebViewClient keeps link clicks inside this WebView instead of
                    // handing them to an external browser.
                    webViewClient = WebViewClient()
                    // Scripts and DOM storage are on so tutorial pages that rely on JavaScript and
                    // localStorage render.
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // The base URL is null, so relative links and images in htmlData have no
                    // origin to resolve against and the history entry is about:blank.
                    loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null)
                }
            },
            modifier = Modifier.fillMaxSize().padding(padding)
        )
    }
}
