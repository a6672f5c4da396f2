/*
 * Compose pieces for the library grid: a cover tile and the sort dropdown. MangaGridItem draws
 * only from its parameters. Taps and long presses go straight to the caller's onClick and
 * onLongClick, which decide between opening and selecting. LibrarySortMenu lists every LibrarySort
 * entry and reports a pick before asking to close. invokeSortSelected forwards a sort to a
 * callback and returns Unit typed as Any.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import com.eldetia.cosmoscreenimagetranslate.ui.library.LibrarySort

/**
 * One cover of the library grid with its title below. A selected item gets a primary border and
 * the check mark in the top corner.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MangaGridItem(
    manga: MangaEntity,
    isSelected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
) {
    // Clipping before combinedClickable keeps the press ripple inside the tile's rounded shape,
    // title included.
    Column(
        modifier = Modifier
            .padding(4.dp)
            .clip(RoundedCornerShape(8.dp))
            .combinedClickable(onClick = onClick, onLongClick = onLongClick)
    ) {
        // Height follows width at a 0.7 ratio, so a 100dp-wide tile gets a cover about 143dp tall.
        // The border is added only when selected, with the same 8dp corners as the clip.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.7f)
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .then(if (isSelected) Modifier.border(3.dp, MaterialTheme.colorScheme.primary, RoundedCornerShape(8.dp)) else Modifier)
        ) {
            // Crop fills the 0.7 frame and trims covers of other proportions; the surfaceVariant
            // background shows wherever no image is drawn.
            AsyncImage(
                model = manga.thumbnailUrl,
                contentDescription = manga.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
            if (isSelected) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(4.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primary)
                ) {
                    ComposableSingletonsLibraryGridComponents.selectionCheckIcon()
                }
            }
        }
        // Titles longer than two lines are cut with an ellipsis.
        Text(
            text = manga.title,
            style = MaterialTheme.typography.bodySmall,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
        )
    }
}

/** The sort menu of the library; the current order carries a check mark. */
@Composable
fun LibrarySortMenu(
    expanded: Boolean,
    current: LibrarySort,
    onDismiss: () -> Unit,
    onSortSelected: (LibrarySort) -> Unit,
) {
    // Each item reports its sort and then requests dismissal; picking the current sort again still
    // calls onSortSelected.
    DropdownMenu(expanded = expanded, onDismissRequest = onDismiss) {
        // The menu follows the declaration order of LibrarySort; only the entry equal to current
        // gets the check icon, and the others leave the leading slot empty.
        LibrarySort.entries.forEach { sort ->
            DropdownMenuItem(
                text = { Text(sort.displayName) },
                onClick = { onSortSelected(sort); onDismiss() },
                leadingIcon = { if (sort == current) Icon(Icons.Filled.Check, contentDescription = null) },
            )
        }
    }
}

/** Hands the sort picked in the sort menu on; returns Unit as an object for unnamed/DispatchingThunk. */
fun invokeSortSelected(onSortSelected: (LibrarySort) -> Unit, sort: LibrarySort): Any {
    // Passes the sort on unchanged; the Unit return fills the Any result type.
    onSortSelected(sort)
    return Unit
}
