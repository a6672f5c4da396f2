/*
 * Bottom sheets for the manga detail screen's studio tools. TranslationToolkitSheet builds four
 * rows through the private ToolkitAction row. Each row's click calls onDismiss first and then its
 * own callback, so the caller is asked to hide the sheet before the action runs.
 * OcrChunksBottomSheet lists OcrChunk items in a lazy column and copies a chunk's full text to the
 * system clipboard, with a short toast. Neither sheet keeps visibility state of its own; the
 * caller decides through onDismiss.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.DocumentScanner
import androidx.compose.material.icons.filled.Splitscreen
import androidx.compose.material.icons.filled.TextSnippet
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * One tappable toolkit row with an icon, a bold title and a small subtitle. With enabled false the
 * click is switched off and the title turns to the outline colour, while the subtitle keeps its
 * colour.
 */
@Composable
private fun ToolkitAction(icon: ImageVector, title: String, subtitle: String, enabled: Boolean = true, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(16.dp))
        Column {
            Text(title, fontWeight = FontWeight.Bold, color = if (enabled) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.outline)
            Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * The studio tools for the selected chapters. Each action closes the sheet before it opens its
 * own dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TranslationToolkitSheet(
    onDismiss: () -> Unit,
    onDetect: () -> Unit,
    onInpaint: () -> Unit,
    onShowChunks: () -> Unit,
    onSmartStitch: () -> Unit,
    hasOcrChunks: Boolean,
) {
    // Dismissing by swipe or scrim calls onDismiss only, without any action callback.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Text("Translation tools", style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp))
        // Each lambda calls onDismiss before the action, so a caller that hides the sheet in
        // onDismiss has already done so when the action starts.
        ToolkitAction(Icons.Filled.DocumentScanner, "Detect text", "OCR and translate the selected chapters") { onDismiss(); onDetect() }
        ToolkitAction(Icons.Filled.AutoFixHigh, "Paste translations", "Draw the translations over the pages") { onDismiss(); onInpaint() }
        // hasOcrChunks is the enabled flag, so with no chunks this row ignores taps and shows a
        // greyed title; the other three rows are always enabled.
        ToolkitAction(Icons.Filled.TextSnippet, "Recognised text", "Copy the text of the last detection", hasOcrChunks) { onDismiss(); onShowChunks() }
        ToolkitAction(Icons.Filled.Splitscreen, "Smart stitch", "Re-cut the pages between text bubbles") { onDismiss(); onSmartStitch() }
        // A padding-only Spacer still takes 24dp of height, leaving room below the last row.
        Spacer(Modifier.padding(bottom = 24.dp))
    }
}

/** The recognised text of the last detection, chunk by chunk, each with a copy button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OcrChunksBottomSheet(chunks: List<OcrChunk>, onDismiss: () -> Unit) {
    // Read here during composition because the copy handler runs later, outside composition, and
    // cannot read a CompositionLocal itself.
    val context = LocalContext.current
    ModalBottomSheet(onDismissRequest = onDismiss) {
        LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            // Chunk index is the item key, so indexes must be unique within the list; LazyColumn
            // throws on duplicate keys.
            items(chunks, key = { it.index }) { chunk ->
                Card(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.Top) {
                        Column(modifier = Modifier.weight(1f)) {
                            // Shown one-based: a chunk with index 0 from chapter "Ch 3" reads "1.
                            // Ch 3".
                            Text("${chunk.index + 1}. ${chunk.chapterName}", style = MaterialTheme.typography.labelLarge)
                            // The display is cut to eight lines, but the copy button copies the
                            // whole text.
                            Text(chunk.text, style = MaterialTheme.typography.bodySmall, maxLines = 8)
                        }
                        // Replaces the primary clip with a plain-text clip labelled "ocr" and
                        // confirms with a short toast.
                        IconButton(onClick = {
                            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText("ocr", chunk.text))
                            Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
                        }) {
                            Icon(Icons.Filled.ContentCopy, contentDescription = "Copy")
                        }
                    }
                }
            }
        }
    }
}
