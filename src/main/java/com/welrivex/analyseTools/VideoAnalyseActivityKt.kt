package com.welrivex.analyseTools

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.BorderStroke
import kotlinx.coroutines.CoroutineScope

// Scrollable body of the video analysis screen: the action card, the primary button,
// the media tabs with their preview, the description, the action buttons and the tool ad.
@Composable
private fun videoAnalyseContent(
    padding: PaddingValues,
    state: MutableState<Boolean>,
    state1: MutableState<Boolean>,
    context: Context,
    state2: MutableState<Boolean>,
    state3: MutableState<Boolean>,
    state4: MutableState<AnalyseData?>,
    state5: MutableIntState,
    picItems: SnapshotStateList<String>,
    videoItems: SnapshotStateList<String>,
    scope: CoroutineScope,
    state6: MutableState<Boolean>,
    state7: MutableState<Boolean>,
    state8: MutableState<Boolean>,
    state9: MutableState<Boolean>,
    state10: MutableState<Boolean>,
    onAction: () -> Unit,
    onSelect: () -> Unit,
    onBack: () -> Unit
) {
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
            cardContent(
                state,
                context,
                onBack,
                state1,
                this
            )
        }

        Spacer(Modifier.height(14.dp))

        // Remembered with onAction and onSelect as keys, so a new pair of callbacks gives a new
        // lambda; the MutableState objects are not keys because their identity stays fixed while
        // only their values change.
        val primaryClick = remember(onAction, onSelect) {
            {
                primaryClickAction(onAction, onSelect, state, state2)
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
            primaryButtonContent(
                state3,
                this
            )
        }

        val data = analyseData(
            state4
        )

        if (data != null) {
            Spacer(Modifier.height(14.dp))

            // Tabs are built in display order with fixed indices: 0 main video, 1 static images, 2
            // live photos. The main video tab is left out when data.type is 2, and the image and
            // live tabs only appear when their list is neither null nor empty, so this list can
            // hold zero to three entries.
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
                // The index carried in each pair, not the position in the list, is compared with
                // the selected tab, so a hidden tab never shifts the meaning of the others.
                tabs.forEach { (label, tab) ->
                    val selected = selectedTab(
                        state5
                    ) == tab
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .height(36.dp)
                            .clip(CircleShape)
                            .background(if (selected) Color.White else Color.Transparent)
                            .clickable(onClick = remember(tab) {
                                {
                                    selectTabAction(tab, state5)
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
                // This reads the same selected index as the tab strip. If it holds a value with no
                // matching branch, the 260dp box stays empty instead of failing.
                when (selectedTab(state5)) {
                    0 -> {
                        // The factory builds the view once while the view stays in composition.
                        // The update lambda is remembered with data as key, so new analysis data
                        // yields a new lambda that binds the new data to the existing view.
                        AndroidView(
                            factory = { ctx ->
                                videoViewFactory(
                                    ctx
                                )
                            },
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.Black),
                            update = remember(data) {
                                { v ->
                                    bindVideoView(data, v)
                                }
                            }
                        )
                    }

                    1 -> {
                        // Images are shown with a null cover, while the live tab passes
                        // data.cover, so only live items get a cover image.
                        NiceMediaGrid(picItems, null)
                    }

                    2 -> {
                        NiceMediaGrid(videoItems, data.cover)
                    }
                }
            }

            Spacer(Modifier.height(10.dp))

            // orEmpty keeps a null description from failing and shows it as blank text.
            Text(
                text = data.desc.orEmpty(),
                modifier = Modifier.padding(horizontal = 4.dp),
                color = Color(0xFF444444),
                fontSize = 14.sp
            )

            Spacer(Modifier.height(16.dp))

            // The action area follows the same selected index as the preview: tab 0 gets edit,
            // share, download, report and delete, and any other value gets the retry and cancel
            // pair.
            val selected = selectedTab(state5)
            if (selected == 0) {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                    // Keys are scope, data and context. The state objects passed in are not keys,
                    // since their identity stays fixed for this composition.
                    val editClick = remember(scope, data, context) {
                        {
                            editAction(
                                scope,
                                state2,
                                data,
                                state6,
                                state7,
                                context,
                                state8,
                                state1
                            )
                        }
                    }
                    Button(
                        onClick = editClick,
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4A89FF))
                    ) {
                        Text(text = "编辑画面", color = Color.White)
                    }

                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                        val shareClick = remember(context, data) {
                            {
                                shareAction(context, data, state1)
                            }
                        }
                        OutlinedButton(
                            onClick = shareClick,
                            modifier = Modifier.weight(1f).height(48.dp),
                            shape = RoundedCornerShape(12.dp)
                        ) {
                            Text(text = "保存分享")
                        }
                        val downloadClick = remember(context, data) {
                            {
                                downloadAction(context, data, state1)
                            }
                        }
                        OutlinedButton(
                            onClick = downloadClick,
                            modifier = Modifier.weight(1f).height(48.dp),
                            shape = RoundedCornerShape(12.dp)
                        ) {
                            Text(text = "批量下载")
                        }
                    }

                    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                        // reportAction takes the same arguments in the same order as editAction
                        // above; keep the two call sites in step when either signature changes.
                        val reportClick = remember(scope, data, context) {
                            {
                                reportAction(
                                    scope,
                                    state2,
                                    data,
                                    state6,
                                    state7,
                                    context,
                                    state8,
                                    state1
                                )
                            }
                        }
                        OutlinedButton(
                            onClick = reportClick,
                            modifier = Modifier.weight(1f).height(48.dp),
                            shape = RoundedCornerShape(12.dp)
                        ) {
                            Text(text = "感谢举报")
                        }
                        val deleteClick = remember(context, data) {
                            {
                                deleteAction(
                                    context,
                                    data,
                                    state9,
                                    state10
                                )
                            }
                        }
                        OutlinedButton(
                            onClick = deleteClick,
                            modifier = Modifier.weight(1f).height(48.dp),
                            shape = RoundedCornerShape(12.dp),
                            border = BorderStroke(1.dp, Color(0xFF4A89FF))
                        ) {
                            Text(text = "删除作品", color = Color(0xFF4A89FF))
                        }
                    }
                }
            } else {
                // Only index 1 selects the image list; any other non-zero index, 2 included, falls
                // back to the live video list.
                val list = if (selected == 1) picItems else videoItems
                Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                    // list is a remember key, so switching between the image and live tabs gives a
                    // new retry lambda that captures the right list.
                    val retryClick = remember(scope, list, context) {
                        {
                            retryAction(
                                scope,
                                state2,
                                list,
                                state1,
                                state7,
                                state6,
                                context,
                                state5,
                                state8
                            )
                        }
                    }
                    Button(
                        onClick = retryClick,
                        modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4A89FF))
                    ) {
                        retryContent(
                            list,
                            this
                        )
                    }

                    // Keyed on data, not on list, so this handler is shared by both non-video
                    // tabs.
                    val cancelClick = remember(context, data) {
                        {
                            cancelAction(context, data, state1)
                        }
                    }
                    OutlinedButton(
                        onClick = cancelClick, modifier = Modifier.fillMaxWidth().height(48.dp),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        Text(text = "取消下载", color = Color(0xFF202C44))
                    }
                }
            }

            Spacer(Modifier.height(40.dp))
        }

        // The tool ad sits outside the data block and shows even before any analysis result
        // exists. A null config, a null toolAd or a blank string all skip it, spacer included.
        AppState.globalAdsConfig?.toolAd?.takeIf { it.isNotBlank() }?.let {
            Spacer(Modifier.height(20.dp))
            Surface(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)),
                color = Color.White,
                tonalElevation = 1.dp
            ) {
                adContent(it)
            }
        }
    }
}
