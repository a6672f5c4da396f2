/*
 * Collects the view model's flows as Compose state and draws the library from them. The screen
 * itself keeps only local UI state, such as which dialog is open, whether the search bar is open
 * and which tag is picked. A non-empty selection switches the top bar to selection actions, hides
 * the add-folder button and makes the back press clear the selection. Every data change goes
 * through a view model call; the tag filter is the one narrowing done here, on top of the list the
 * view model already delivers.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CallMerge
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.work.WorkInfo
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import com.eldetia.cosmoscreenimagetranslate.core.ai.MangaMergeWorker
import com.eldetia.cosmoscreenimagetranslate.ui.library.components.AddCategoryDialog
import com.eldetia.cosmoscreenimagetranslate.ui.library.components.CategoryAssignmentDialog
import com.eldetia.cosmoscreenimagetranslate.ui.library.components.LibraryFilterSheet
import com.eldetia.cosmoscreenimagetranslate.ui.library.components.LibrarySortMenu
import kotlinx.coroutines.launch
import com.eldetia.cosmoscreenimagetranslate.ui.library.ComposableSingletonsLibraryScreen as S
import androidx.compose.runtime.MutableState

/**
 * The library: category tabs, tag chips, the cover grid, search, sort, the filter sheet (source
 * folders and categories) and, with a selection, category assignment, merge and delete.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LibraryScreen(
    viewModel: LibraryViewModel,
    onAddRoot: () -> Unit,
    onMangaClick: (MangaEntity) -> Unit,
) {
    val mangas by viewModel.libraryManga.collectAsState()
    val categories by viewModel.categories.collectAsState()
    val currentCategoryId by viewModel.currentCategoryId.collectAsState()
    val roots by viewModel.libraryRoots.collectAsState()
    val selectedRootId by viewModel.selectedRootId.collectAsState()
    val searchQuery by viewModel.searchQuery.collectAsState()
    val sortOrder by viewModel.sortOrder.collectAsState()
    val columns by viewModel.columns.collectAsState()
    val isScanning by viewModel.isScanning.collectAsState()
    val mergeWorkInfo by viewModel.mergeWorkInfo.collectAsState()
    val globalTags by viewModel.globalTags.collectAsState()
    val showCategoryAssignment by viewModel.showCategoryAssignmentDialog.collectAsState()
    // The State object itself is kept, not only its value, because it is handed on to the grid
    // items below; the value read here drives the top bar and the dialogs.
    val selectedIdsState = viewModel.selectedMangaIds.collectAsState()
    val selectedIds = selectedIdsState.value
    // Selection mode has no flag of its own: it is on whenever at least one manga id is selected.
    val isSelectionMode = selectedIds.isNotEmpty()

    var searchOpen by remember { mutableStateOf(false) }
    var showSortMenu by remember { mutableStateOf(false) }
    var showFilterSheet by remember { mutableStateOf(false) }
    var showAddCategory by remember { mutableStateOf(false) }
    var showMergeDialog by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    // The name of the picked tag chip, or null for no tag filter; it lives only in this
    // composition and is never sent to the view model.
    var selectedTag by remember { mutableStateOf<String?>(null) }
    // The selected manga's categories, fetched just before the assignment dialog opens and passed
    // to it as its starting state.
    var assignmentInitial by remember { mutableStateOf<Map<Long, Boolean?>>(emptyMap()) }
    val scope = rememberCoroutineScope()

    // Enabled only in selection mode, so back clears the selection first and otherwise falls
    // through to normal navigation.
    BackHandler(enabled = isSelectionMode) { viewModel.clearSelection() }

    // The tag chips narrow the list the view model delivers to the manga carrying that tag.
    val visible = mangas?.let { list ->
        selectedTag?.let { tag ->
            list.filter { manga -> manga.tags?.split(",")?.any { it.trim().equals(tag, ignoreCase = true) } == true }
        } ?: list
    }

    Scaffold(
        topBar = {
            if (isSelectionMode) {
                // In the selection bar the title is just the number of selected ids.
                TopAppBar(
                    title = { Text("${selectedIds.size}") },
                    navigationIcon = { IconButton(onClick = { viewModel.clearSelection() }) { Icon(Icons.Filled.Close, "Clear selection") } },
                    actions = {
                        IconButton(onClick = { viewModel.selectAll() }) { Icon(Icons.Filled.SelectAll, "Select all") }
                        IconButton(onClick = {
                            scope.launch {
                                // The categories are fetched and stored before the dialog is
                                // opened, so the dialog starts from this selection's categories.
                                assignmentInitial = viewModel.getCategoriesForSelected()
                                viewModel.openCategoryAssignment()
                            }
                        }, content = S.labelIcon)
                        if (selectedIds.size >= 2) {
                            // Merging is offered only when two or more manga are selected.
                            IconButton(onClick = { showMergeDialog = true }) { Icon(Icons.Filled.CallMerge, "Merge") }
                        }
                        IconButton(onClick = { showDeleteDialog = true }, content = S.deleteIcon)
                    },
                )
            } else {
                // In the normal bar the title becomes the search field while searchOpen is true;
                // the search button toggles it and clears the query when closing, so no hidden
                // text keeps filtering the list.
                TopAppBar(
                    title = {
                        if (searchOpen) {
                            // Each keystroke goes straight to the view model, and the field shows
                            // searchQuery as it comes back from the flow.
                            TextField(value = searchQuery, onValueChange = { viewModel.setSearchQuery(it) }, singleLine = true, placeholder = S.searchPlaceholderIcon)
                        } else {
                            S.libraryTitle()
                        }
                    },
                    actions = {
                        IconButton(onClick = {
                            if (searchOpen) viewModel.setSearchQuery("")
                            searchOpen = !searchOpen
                        }, content = S.searchIcon)
                        Box {
                            // The sort button only opens the menu; picking an order calls
                            // setSortOrder, and the menu's dismiss callback closes it.
                            IconButton(onClick = { showSortMenu = true }, content = S.sortIcon)
                            LibrarySortMenu(showSortMenu, sortOrder, { showSortMenu = false }) { viewModel.setSortOrder(it) }
                        }
                        IconButton(onClick = { showFilterSheet = true }) { Icon(Icons.Filled.FilterList, "Filter") }
                        IconButton(onClick = { viewModel.refreshLibrary() }, content = S.refreshIcon)
                    },
                )
            }
        },
        floatingActionButton = {
            if (!isSelectionMode) FloatingActionButton(onClick = onAddRoot, content = S.addFolderIcon)
        },
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            // A thin progress bar runs across the top for as long as isScanning is true.
            if (isScanning) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            // The merge progress text appears only while the merge work is RUNNING and has
            // published a KEY_PROGRESS string; queued, finished or failed work, or no work at all,
            // hides it.
            val mergeProgress = mergeWorkInfo?.takeIf { it.state == WorkInfo.State.RUNNING }
                ?.progress?.getString(MangaMergeWorker.KEY_PROGRESS)
            if (mergeProgress != null) {
                Text(mergeProgress, style = MaterialTheme.typography.labelMedium, modifier = Modifier.padding(horizontal = 16.dp))
            }
            LazyRow(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Category chips are keyed by id; the chip matching currentCategoryId is
                // highlighted, and a tap passes its id to setCategory.
                items(categories, key = { it.id }) { category ->
                    FilterChip(
                        selected = category.id == currentCategoryId,
                        onClick = { viewModel.setCategory(category.id) },
                        label = { Text(category.name) },
                    )
                }
                // A trailing button after the chips opens the new-category dialog.
                item { IconButton(onClick = { showAddCategory = true }, content = S.addCategoryIcon) }
            }
            // The tag row is left out entirely when there are no tags.
            if (globalTags.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Tapping the picked tag again clears it, and tapping another replaces it, so
                    // at most one tag filters at a time. A manga whose tags string is "Action,
                    // Comedy" matches the chip comedy, since each comma-separated part is trimmed
                    // and compared ignoring case; manga with null tags never match.
                    items(globalTags, key = { it.id }) { tag ->
                        FilterChip(
                            selected = selectedTag == tag.name,
                            onClick = { selectedTag = if (selectedTag == tag.name) null else tag.name },
                            label = { Text(tag.name) },
                        )
                    }
                }
            }
            when {
                // visible is null only while the view model's list is still null, so the spinner
                // means loading; a tag that matches nothing gives an empty list and the empty
                // state below.
                visible == null -> Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator()
                    S.loadingText()
                }
                visible.isEmpty() -> Column(
                    modifier = Modifier.fillMaxSize().padding(24.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    S.emptyLibraryText()
                    Card(
                        modifier = Modifier.padding(top = 12.dp),
                        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.secondaryContainer),
                        content = S.libraryInfoCard,
                    )
                }
                else -> LazyVerticalGrid(
                    columns = if (columns > 0) GridCells.Fixed(columns) else GridCells.Adaptive(110.dp),
                    modifier = Modifier.fillMaxSize().padding(horizontal = 4.dp),
                ) {
                    // The grid uses a fixed column count when columns is positive and otherwise
                    // adaptive cells at least 110 dp wide. Items are keyed by manga id, so each
                    // cell stays tied to the same series when the list reorders.
                    items(
                        count = visible.size,
                        key = { visible[it].id },
                        contentType = LibraryItemsContentType({ "manga" }, visible),
                        itemContent = LibraryItemsContent(visible, isSelectionMode, viewModel, onMangaClick, selectedIdsState),
                    )
                }
            }
        }
    }

    // The sheet's own add-root action closes the sheet before starting the picker.
    if (showFilterSheet) {
        LibraryFilterSheet(
            roots = roots,
            selectedRootId = selectedRootId,
            categories = categories,
            onSelectRoot = { viewModel.setSelectedRoot(it) },
            onRemoveRoot = { viewModel.removeLibraryRoot(it) },
            onAddRoot = { showFilterSheet = false; onAddRoot() },
            onDeleteCategory = { viewModel.deleteCategory(it) },
            onDismiss = { showFilterSheet = false },
        )
    }
    if (showAddCategory) {
        // Confirming adds the category and closes the dialog in one step; dismissing only closes
        // it.
        AddCategoryDialog({ showAddCategory = false }, { viewModel.addCategory(it); showAddCategory = false }, S.newCategoryDialogTitle)
    }
    if (showCategoryAssignment) {
        // Unlike the other dialogs, which use local state, this one opens and closes through the
        // view model's flag; confirming passes the edited map to setCategoriesForSelected.
        CategoryAssignmentDialog(categories, assignmentInitial, { viewModel.closeCategoryAssignment() }) {
            viewModel.setCategoriesForSelected(it)
        }
    }
    if (showMergeDialog) {
        // Declared inside the if, so the typed name is dropped each time the dialog closes and
        // starts empty when it opens again.
        var name by remember { mutableStateOf("") }
        // Merge stays disabled until the name is not blank, and the trimmed name is sent, so "  My
        // Series " becomes "My Series".
        AlertDialog(
            onDismissRequest = { showMergeDialog = false },
            title = { Text("Merge into one series") },
            text = { OutlinedTextField(value = name, onValueChange = { name = it }, singleLine = true, label = S.mergeNameLabel) },
            confirmButton = {
                TextButton(onClick = { viewModel.mergeSelectedMangas(name.trim()); showMergeDialog = false }, enabled = name.isNotBlank()) { Text("Merge") }
            },
            dismissButton = { TextButton(onClick = { showMergeDialog = false }) { Text("Cancel") } },
        )
    }
    if (showDeleteDialog) {
        // The title counts the current selection; confirming calls deleteSelectedMangas and then
        // closes the dialog.
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            title = { Text("Delete ${selectedIds.size} series?") },
            text = { Text("They are removed from the library.") },
            confirmButton = { TextButton(onClick = { viewModel.deleteSelectedMangas(); showDeleteDialog = false }) { Text("Delete") } },
            dismissButton = { TextButton(onClick = { showDeleteDialog = false }) { Text("Cancel") } },
        )
    }
}

/**
 * The library's view settings as one value: the grid's column count and whether titles are shown,
 * read from their two states (for unnamed/DispatchingThunk).
 */
fun createConfigState(columns: MutableState<*>, showTitles: MutableState<*>): Any =
    Pair(columns.value, showTitles.value)
