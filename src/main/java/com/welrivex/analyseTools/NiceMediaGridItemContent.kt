/*
 * Renders one tile of a media selection list for the item at the given index: a 200dp-wide rounded
 * card with an image and a round check badge in its top-right corner. Tapping the card flips the
 * item's isSelected flag. The badge reads that same flag to choose its colour and whether to show
 * the check.
 */
package com.welrivex.analyseTools

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

class NiceMediaGridItemContent(
    private val items: List<SelectableItem>,
    private val cover: String
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val item = items[index]
        // Keyed on the item, so the card keeps the same click lambda across recompositions and
        // gets a new one only when a different item sits at this index. The trailing Unit makes
        // the lambda a () -> Unit.
        val onClick = remember(item) {
            {
                item.isSelected.value = !item.isSelected.value
                Unit
            }
        }
        // clip comes before background and clickable, so both the grey fill and the click feedback
        // stay inside the 12dp rounded corners.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(200.dp)
                .padding(vertical = 10.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xFFF0F2F5))
                .clickable(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            val url = item.url
            // The match ignores case and can fall anywhere in the string, so "Clip.MOV" and
            // "a.mp4?t=1" both show the cover.
            val lower = url.lowercase()
            // Video files show the cover image instead of the file itself
            val display = if(lower.contains(".mp4"))cover
            else if(lower.contains(".mov"))cover
            else url
            // Crop fills the whole card, trimming whatever overflows the 200dp width or the
            // available height.
            AsyncImage(
                model = display,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // Drawn after the image so it sits on top. It is solid blue when selected and
            // 70%-opaque white otherwise, with a white ring in both cases.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(if (item.isSelected.value) Color(0xFF4A89FF) else Color.White.copy(0.7f))
                    .border(1.5.dp, Color.White, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                if (item.isSelected.value) {
                    Icon(Icons.Default.Check, null, modifier = Modifier.size(16.dp), tint = Color.White)
                }
            }
        }
    }
}
