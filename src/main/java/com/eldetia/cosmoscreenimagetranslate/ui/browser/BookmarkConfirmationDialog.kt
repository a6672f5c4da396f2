/*
 * A dialog that collects a bookmark's title, author, cover and tags, seeded from the current
 * page's metadata. Each field is a remembered state keyed on its input, so new metadata resets it
 * while edits survive recomposition. Nothing reaches the caller until Save, except creating or
 * deleting a global tag, which goes out at once through onCreateTag or onDeleteTag. Save stays
 * disabled while the title is blank.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.eldetia.cosmoscreenimagetranslate.data.TagEntity

/**
 * Confirms a bookmark of the current page: title, author, cover (one of the page's images) and
 * tags, prefilled from the page's metadata. onConfirm gets (title, author, cover URL, tags).
 */
@Composable
fun BookmarkConfirmationDialog(
    metadataTitle: String,
    metadataAuthor: String?,
    metadataTags: List<String>,
    metadataUrl: String,
    globalTags: List<TagEntity>,
    images: List<String>,
    onDismiss: () -> Unit,
    onConfirm: (String, String?, String?, List<String>) -> Unit,
    onCreateTag: (String) -> Unit,
    onDeleteTag: (String) -> Unit,
) {
    val title = remember(metadataTitle) { mutableStateOf(metadataTitle) }
    // A null author is edited as empty text; at Save, text that trims to empty becomes null again,
    // so "  " is sent as null.
    val author = remember(metadataAuthor) { mutableStateOf(metadataAuthor ?: "") }
    // Defaults to the first image; with no images this is null, the picker row is hidden, and
    // onConfirm receives a null cover.
    val selectedImage = remember(images) { mutableStateOf(images.firstOrNull()) }
    // The selection is kept locally and starts with the page's tags; TagSelector changes only this
    // state.
    val selectedTags = remember(metadataTags) { mutableStateOf(metadataTags) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = {
                    onConfirm(
                        title.value.trim(),
                        author.value.trim().ifEmpty { null },
                        selectedImage.value,
                        selectedTags.value,
                    )
                },
                enabled = title.value.isNotBlank(),
            ) { Text("Save") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text("Bookmark") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The page URL is shown for reference only; it is not editable and is not passed
                // to onConfirm.
                Text(metadataUrl, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
                // Title and author are controlled fields over the states above; trimming happens
                // only at Save.
                OutlinedTextField(title.value, { title.value = it }, label = { Text("Title") }, singleLine = true)
                OutlinedTextField(author.value, { author.value = it }, label = { Text("Author") }, singleLine = true)
                if (images.isNotEmpty()) {
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        contentPadding = PaddingValues(vertical = 4.dp),
                    ) {
                        // Every thumbnail gets a 2 dp border, transparent unless selected, so
                        // selecting one does not change its size; a tap makes it the cover.
                        items(images) { image ->
                            AsyncImage(
                                model = image,
                                contentDescription = null,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier
                                    .size(64.dp, 88.dp)
                                    .border(
                                        2.dp,
                                        if (image == selectedImage.value) MaterialTheme.colorScheme.primary else Color.Transparent,
                                        RoundedCornerShape(4.dp),
                                    )
                                    .clickable { selectedImage.value = image },
                            )
                        }
                    }
                }
                // Selected tags come first, then global tags not already present, so a tag from
                // the page shows even when it is not yet a global tag.
                TagSelector(
                    allTags = (selectedTags.value + globalTags.map { it.name }).distinct(),
                    selectedTags = selectedTags.value,
                    onSelectionChange = { selectedTags.value = it },
                    onCreateTag = onCreateTag,
                    onDeleteTag = onDeleteTag,
                )
            }
        },
    )
}
