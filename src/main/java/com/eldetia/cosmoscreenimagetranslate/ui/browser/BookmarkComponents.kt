package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import com.eldetia.cosmoscreenimagetranslate.data.TagEntity

/**
 * A bookmark in the grid: a tap opens it, a long press shows its details.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BookmarkCard(
    bookmark: MangaEntity,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
    ) {
        AsyncImage(
            model = bookmark.thumbnailUrl,
            contentDescription = bookmark.title,
            modifier = Modifier.fillMaxWidth().aspectRatio(0.75f),
            contentScale = ContentScale.Crop,
        )
        Column(modifier = Modifier.padding(8.dp)) {
            Text(
                text = bookmark.title,
                fontWeight = FontWeight.Medium,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                text = Uri.parse(bookmark.url).host?.removePrefix("www.") ?: bookmark.url,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

@Composable
fun BookmarkGridItem(
    bookmark: MangaEntity,
    onShowDetail: () -> Unit,
    onBrowse: () -> Unit,
) {
    BookmarkCard(bookmark, onBrowse, onShowDetail)
}

/**
 * Details of a bookmark: rename, tags, open and delete.
 */
@Composable
fun BookmarkDetailDialog(
    bookmark: MangaEntity,
    globalTags: List<TagEntity>,
    onDismiss: () -> Unit,
    onDelete: () -> Unit,
    onBrowse: (String) -> Unit,
    onTagsChange: (List<String>) -> Unit,
    onCreateTag: (String) -> Unit,
    onDeleteTag: (String) -> Unit,
    onUpdate: (MangaEntity) -> Unit,
) {
    val isEditingTitle = remember { mutableStateOf(false) }
    val titleText = remember(bookmark.title) { mutableStateOf(bookmark.title) }
    val tags = bookmarkTags(bookmark.tags)

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = { onBrowse(bookmark.url) }) { Text("Open") }
        },
        dismissButton = {
            Row {
                TextButton(onClick = onDelete) { Text("Delete") }
                TextButton(onClick = onDismiss) { Text("Close") }
            }
        },
        title = {
            if (isEditingTitle.value) {
                OutlinedTextField(
                    value = titleText.value,
                    onValueChange = { titleText.value = it },
                    singleLine = true,
                    trailingIcon = {
                        TextButton(
                            onClick = {
                                onUpdate(bookmark.copy(title = titleText.value.trim()))
                                isEditingTitle.value = false
                            },
                            enabled = titleText.value.isNotBlank(),
                        ) { Text("Save") }
                    },
                )
            } else {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(bookmark.title, modifier = Modifier.weight(1f))
                    IconButton(onClick = { isEditingTitle.value = true }) {
                        Icon(Icons.Default.Edit, contentDescription = "Rename")
                    }
                }
            }
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(bookmark.url, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
                bookmark.author?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                TagSelector(
                    allTags = (tags + globalTags.map { it.name }).distinct(),
                    selectedTags = tags,
                    onSelectionChange = onTagsChange,
                    onCreateTag = onCreateTag,
                    onDeleteTag = onDeleteTag,
                )
            }
        },
    )
}

internal fun bookmarkTags(tags: String?): List<String> =
    tags?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

/**
 * Chips of every tag, the selected ones checked; a new tag is created and selected at once. A
 * tag that is not selected can be deleted from here.
 */
@Composable
internal fun TagSelector(
    allTags: List<String>,
    selectedTags: List<String>,
    onSelectionChange: (List<String>) -> Unit,
    onCreateTag: (String) -> Unit,
    onDeleteTag: (String) -> Unit,
) {
    val newTag = remember { mutableStateOf("") }
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(vertical = 4.dp),
    ) {
        items(allTags) { tag ->
            val selected = tag in selectedTags
            FilterChip(
                selected = selected,
                onClick = { onSelectionChange(if (selected) selectedTags - tag else selectedTags + tag) },
                label = { Text(tag) },
                trailingIcon = if (!selected) {
                    {
                        IconButton(onClick = { onDeleteTag(tag) }) {
                            Icon(Icons.Default.Close, contentDescription = "Delete tag $tag")
                        }
                    }
                } else null,
            )
        }
    }
    OutlinedTextField(
        value = newTag.value,
        onValueChange = { newTag.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("New tag") },
        singleLine = true,
        trailingIcon = {
            IconButton(
                onClick = {
                    val name = newTag.value.trim()
                    onCreateTag(name)
                    if (name !in selectedTags) onSelectionChange(selectedTags + name)
                    newTag.value = ""
                },
                enabled = newTag.value.isNotBlank(),
            ) {
                Icon(Icons.Default.Add, contentDescription = "Add tag")
            }
        },
    )
}
