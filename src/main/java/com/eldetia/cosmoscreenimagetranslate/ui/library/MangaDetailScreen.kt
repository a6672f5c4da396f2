/*
 * Renders the detail page for one series: a header, optional filter chips, a studio-task progress
 * card, a sortable chapter list, and a set of dialogs and sheets layered on top. All durable data
 * comes from MangaDetailViewModel flows collected as Compose state. User actions go back to the
 * view model as calls, and the view model's one-off uiEvent values become local "show" flags here.
 * A non-empty chapter selection switches the whole screen into selection mode, and the top bar,
 * bottom bar, floating buttons, back handling and row clicks all branch on it. A series whose
 * comma-separated tags include "Browser" is treated as a web bookmark: chapters and the main
 * button open URLs, and pull-to-refresh is left out.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Checklist
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Deselect
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.OpenInBrowser
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FabPosition
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import com.eldetia.cosmoscreenimagetranslate.service.RewardedAdManager
import com.eldetia.cosmoscreenimagetranslate.ui.common.TranslationLockDialog
import com.eldetia.cosmoscreenimagetranslate.ui.common.UntrustedTimeDialog
import androidx.compose.runtime.MutableState

/**
 * Navigation is left to the caller through the callbacks. onOpenChapter gets the tapped or next
 * chapter, onOpenUrl gets a series or chapter URL for bookmark series, and onUpgrade runs after
 * the lock dialog's upgrade choice has already closed that dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MangaDetailScreen(
    viewModel: MangaDetailViewModel,
    onBack: () -> Unit,
    onOpenChapter: (ChapterEntity) -> Unit,
    onOpenUrl: (String) -> Unit,
    onUpgrade: () -> Unit,
) {
    // Each collectAsState subscribes for as long as the screen is composed, so every emission from
    // the view model recomposes the parts that read that value.
    val manga by viewModel.manga.collectAsState()
    val chapters by viewModel.chapters.collectAsState()
    val selectedChapters by viewModel.selectedChapters.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // This is recomputed on every recomposition from the collected selection, so selection mode
    // begins as soon as the first id is added and ends when the set becomes empty.
    val hasSelectedChapters = selectedChapters.isNotEmpty()
    val globalTags by viewModel.globalTags.collectAsState()
    val advancedTaskProgress by viewModel.advancedTaskProgress.collectAsState()
    val isTaskPaused by viewModel.isStudioTaskPaused.collectAsState()
    val activeStudioTask by viewModel.activeStudioTask.collectAsState()
    val ocrChunks by viewModel.ocrChunks.collectAsState()
    val isPro by viewModel.isPro.collectAsState()
    val adWatchedToday by viewModel.adWatchedToday.collectAsState()
    val sortOrder by viewModel.sortOrder.collectAsState()
    val chapterFilter by viewModel.chapterFilter.collectAsState()
    // The pinned behaviour is attached only to the normal top bar, and the Scaffold's nestedScroll
    // modifier is what feeds list scroll offsets into it.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // This is recalculated only when the manga object changes. For example, tags "Manga, browser "
    // split into "Manga" and " browser ", and the trimmed, case-insensitive match makes the result
    // true. A null manga or null tags yields null, and null == true is false.
    val isBrowserSeries = remember(manga) {
        manga?.tags?.split(",")?.any { it.trim().equals("Browser", ignoreCase = true) } == true
    }

    // A null value means no chapter rename dialog. A non-null value is the id whose dialog is
    // shown, looked up in the current chapter list further down.
    var renamingChapterId by remember { mutableStateOf<Long?>(null) }
    var showEditTitleDialog by remember { mutableStateOf(false) }
    var showEditAuthorDialog by remember { mutableStateOf(false) }
    var showDeleteChapterDialog by remember { mutableStateOf(false) }
    var showSortMenu by remember { mutableStateOf(false) }
    var showTagDialog by remember { mutableStateOf(false) }
    // While this is non-null, the remove-tag confirmation is shown for that exact tag string, and
    // both of its outcomes reset it to null.
    var tagToRemove by remember { mutableStateOf<String?>(null) }
    var showAdvancedOcrDialog by remember { mutableStateOf(false) }
    var showInpaintSetupDialog by remember { mutableStateOf(false) }
    var showLibraryHelpDialog by remember { mutableStateOf(false) }
    // Two sources can set this: the toolkit sheet's button and the ShowOcrChunks event. The sheet
    // only appears if ocrChunks is also non-empty.
    var showOcrChunksSheet by remember { mutableStateOf(false) }
    var showTranslationToolkit by remember { mutableStateOf(false) }
    var showSmartStitchDialog by remember { mutableStateOf(false) }
    // Only the TranslationLocked event collected below sets this flag; the lock dialog's buttons
    // clear it.
    var showTranslationLockDialog by remember { mutableStateOf(false) }
    // Only the UntrustedTime event sets this flag, and both buttons of the dialog clear it.
    var showUntrustedTimeDialog by remember { mutableStateOf(false) }

    // The context is used to start the date-settings screen, to show a toast and to get the
    // rewarded ad manager. When it is not an Activity, activity is null and the ad path does
    // nothing.
    val context = LocalContext.current
    val activity = context as? Activity
    val view = LocalView.current

    // Keyed on Unit, this runs once when the screen enters composition, not on every
    // recomposition. So the bars are shown on arrival, but nothing here re-shows them if another
    // component hides them later.
    DisposableEffect(Unit) {
        // Make the system bars visible on this screen
        val window = (view.context as? Activity)?.window
        // The window can only be reached when the view's context is an Activity. In any other case
        // the call is skipped rather than failing.
        if (window != null) {
            WindowCompat.getInsetsController(window, view).show(WindowInsetsCompat.Type.systemBars())
        }
        onDispose { }
    }

    // This handler is enabled only while chapters are selected. A back press then leaves selection
    // mode instead of leaving the screen; with no selection, back falls through to the next
    // handler.
    BackHandler(enabled = hasSelectedChapters) {
        viewModel.clearChapterSelection()
    }

    // Keyed on the flow instance, so collection starts once and restarts only if the view model
    // exposes a different flow. Events not listed below fall into else and are ignored by this
    // screen.
    LaunchedEffect(viewModel.uiEvent) {
        viewModel.uiEvent.collect { event ->
            when (event) {
                is MangaDetailEvent.ShowOcrResults -> showOcrChunksSheet = true
                is MangaDetailEvent.ShowTranslationLocked -> showTranslationLockDialog = true
                is MangaDetailEvent.OpenTranslationToolkit -> showTranslationToolkit = true
                is MangaDetailEvent.ShowUntrustedTimeError -> showUntrustedTimeDialog = true
                is MangaDetailEvent.ShowSmartStitchDialog -> showSmartStitchDialog = true
                else -> Unit
            }
        }
    }

    // One Scaffold serves both modes. Each slot (top bar, bottom bar, floating buttons) checks
    // hasSelectedChapters itself instead of swapping screens.
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            if (hasSelectedChapters) {
                // This is the selection-mode bar. The title is a formatted string resource that
                // receives the selected count as its argument, and the bar has no scroll behaviour
                // attached.
                TopAppBar(
                    title = { Text(stringResource(R.string.selected_chapters_count, selectedChapters.size)) },
                    navigationIcon = {
                        IconButton(onClick = { viewModel.clearChapterSelection() }) {
                            // Closing clears the whole selection, which also hides the bottom bar
                            // and brings back the floating buttons.
                            Icon(Icons.Filled.Close, contentDescription = "Clear selection")
                        }
                    },
                    actions = {
                        val allSelected = selectedChapters.size == chapters.size
                        IconButton(onClick = {
                            if (allSelected) {
                                // allSelected compares counts only. With 5 chapters listed and 5
                                // selected, the button clears the selection; with 3 of 5 selected,
                                // it asks the view model to select all.
                                viewModel.clearChapterSelection()
                            } else {
                                viewModel.selectAllChapters()
                            }
                        }) {
                            // The icon and its description follow the same allSelected flag, so
                            // they always describe the action the tap will perform.
                            Icon(
                                if (allSelected) Icons.Filled.Deselect else Icons.Filled.SelectAll,
                                contentDescription = if (allSelected) stringResource(R.string.cd_deselect_all) else stringResource(R.string.cd_select_all),
                            )
                        }
                    },
                )
            } else {
                // This is the normal bar. Tapping the title opens the rename-series dialog, and
                // "Manga Detail" appears only while manga is still null. The title is clipped to
                // one line with an ellipsis.
                TopAppBar(
                    title = {
                        Text(
                            text = manga?.title ?: "Manga Detail",
                            modifier = Modifier.clickable { showEditTitleDialog = true },
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = onBack) {
                            // Back is delegated to the caller. Selection is never active here,
                            // because this bar is only composed without one.
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                        }
                    },
                    scrollBehavior = scrollBehavior,
                )
            }
        },
        bottomBar = {
            AnimatedVisibility(
                visible = hasSelectedChapters,
                enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
                exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
            ) {
                // This bar exists only in selection mode. AnimatedVisibility slides it in and out
                // by its own full height (offset = { it }) while fading, so it enters from below
                // the screen edge.
                BottomAppBar(
                    modifier = Modifier.navigationBarsPadding(),
                    containerColor = MaterialTheme.colorScheme.surfaceVariant,
                    contentPadding = PaddingValues(horizontal = 4.dp),
                ) {
                    // The actions are spread evenly, so when the rename button appears or
                    // disappears the remaining icons reposition.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The toolkit sheet is not opened from here. showTranslationToolkit is set
                        // only when the ShowTranslationToolkit event arrives through uiEvent, so
                        // the view model decides what this tap leads to.
                        IconButton(onClick = { viewModel.requestTranslationTools() }) {
                            Icon(Icons.Filled.Translate, contentDescription = "Translation tools")
                        }
                        // The help dialog is purely local state and involves no view model call.
                        IconButton(onClick = { showLibraryHelpDialog = true }) {
                            Icon(Icons.AutoMirrored.Filled.HelpOutline, contentDescription = "Help")
                        }
                        // Deletion is not immediate. This only opens the confirmation dialog,
                        // which shows the selected count.
                        IconButton(onClick = { showDeleteChapterDialog = true }) {
                            Icon(Icons.Filled.Delete, contentDescription = "Delete")
                        }
                        // Rename is offered only for exactly one selected chapter, which is also
                        // what makes first() below unable to throw.
                        if (selectedChapters.size == 1) {
                            // The selection is left intact here. It is cleared only after a new
                            // name is confirmed.
                            IconButton(onClick = { renamingChapterId = selectedChapters.first() }) {
                                Icon(Icons.Filled.Edit, contentDescription = "Rename")
                            }
                        }
                    }
                }
            }
        },
        floatingActionButton = {
            if (!hasSelectedChapters) {
                // The floating buttons appear only outside selection mode. SpaceBetween puts the
                // select button on the left and the reading or browser button on the right of a
                // full-width row.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // Selection mode is entered by selecting the first chapter in the current
                    // order. With an empty list, firstOrNull is null and the tap does nothing.
                    if (manga != null && !isBrowserSeries) {
                        // The argument here is an id, so the view model's toggle decides
                        // membership and this tap is the same as a long press on the first row.
                        FloatingActionButton(
                            onClick = {
                                chapters.firstOrNull()?.let { viewModel.toggleChapterSelection(it.id) }
                            },
                            containerColor = MaterialTheme.colorScheme.secondaryContainer,
                            contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
                            elevation = FloatingActionButtonDefaults.elevation(defaultElevation = 4.dp),
                        ) {
                            // This icon is the only visible way into selection mode besides
                            // long-pressing a row.
                            Icon(Icons.Filled.Checklist, contentDescription = "Select chapters")
                        }
                    } else if (manga != null) {
                        // For bookmark series, a 56dp spacer holds the select button's place, so
                        // the "Open in browser" button stays on the right as it would beside the
                        // select button. When manga is null, neither is drawn.
                        Spacer(Modifier.size(56.dp))
                    }
                    // The three arguments are the text, icon and click, in that order. If the
                    // series has no URL, the tap does nothing.
                    if (isBrowserSeries) {
                        ExtendedFloatingActionButton(
                            { Text("Open in browser") },
                            { Icon(Icons.Filled.OpenInBrowser, contentDescription = null) },
                            { manga?.url?.let { onOpenUrl(it) } },
                        )
                    } else if (chapters.isNotEmpty()) {
                        // This button appears only for non-bookmark series with at least one
                        // chapter in the current list, so an empty filter result hides it.
                        ExtendedFloatingActionButton(
                            { Text("Continue reading") },
                            { Icon(Icons.AutoMirrored.Filled.MenuBook, contentDescription = null) },
                            {
                                // The pick follows the list's current sort and filter. For
                                // example, with [c1 read, c2 unread, c3 unread] it picks c2, and
                                // when every chapter is read it falls back to the first one.
                                val nextChapter = chapters.firstOrNull { !it.read }
                                // chapters.first() cannot throw here, because this button is
                                // composed only when chapters is not empty.
                                onOpenChapter(nextChapter ?: chapters.first())
                            },
                        )
                    }
                }
            }
        },
        floatingActionButtonPosition = FabPosition.Center,
    ) { innerPadding ->
        val content = @Composable {
            // The list is built once as a lambda, so the bookmark and refreshable wrappers below
            // share the same content. While manga is null, nothing is drawn in the body.
            manga?.let { currentManga ->
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // The header is always the first item, so it scrolls away with the chapters
                    // rather than staying fixed.
                    item {
                        // The callbacks are positional and map by order to MangaHeader's
                        // parameters: author edit, type choice, status, rating, add tag and remove
                        // tag. A status change sends a null author as "Unknown", and a rating
                        // change also keeps the status, sending "Ongoing" when it is null.
                        MangaHeader(
                            currentManga,
                            { showEditAuthorDialog = true },
                            { type ->
                                val tags = currentManga.tags
                                    ?.split(",")
                                    ?.map { it.trim() }
                                    ?.filter { it.isNotEmpty() }
                                    ?.toMutableList()
                                    ?: mutableListOf()
                                // Only one series type tag is kept at a time
                                tags.removeAll {
                                    // For example, with tags "Action, manga" and the choice
                                    // "Manhwa", "manga" is removed case-insensitively, leaving
                                    // [Action]. Then [Action, Manhwa] is saved.
                                    it.equals("Manga", ignoreCase = true) ||
                                        it.equals("Manhwa", ignoreCase = true) ||
                                        it.equals("Manhua", ignoreCase = true)
                                }
                                // The new type is always appended last, whatever position the old
                                // type tag held.
                                tags.add(type)
                                // The full, rebuilt tag list is passed rather than a single
                                // change, so any tag left out of it is dropped.
                                viewModel.updateTags(tags)
                            },
                            { status ->
                                viewModel.updateMangaInfo(
                                    currentManga.title,
                                    currentManga.author ?: "Unknown",
                                    status,
                                )
                            },
                            { rating ->
                                viewModel.updateMangaInfo(
                                    currentManga.title,
                                    currentManga.author ?: "Unknown",
                                    currentManga.status ?: "Ongoing",
                                    newScore = rating,
                                )
                            },
                            { showTagDialog = true },
                            { tag -> tagToRemove = tag },
                        )
                    }
                    // The chips also stay visible when a non-ALL filter produces no chapters.
                    // Without that, an empty filtered list would remove the only control that can
                    // switch back to ALL.
                    if (chapters.isNotEmpty() || chapterFilter != ChapterFilter.ALL) {
                        item {
                            LazyRow(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                // Chips are generated from every ChapterFilter entry and labelled
                                // with the raw enum name, so adding an entry adds a chip with that
                                // name.
                                items(ChapterFilter.entries) { filter ->
                                    FilterChip(
                                        selected = chapterFilter == filter,
                                        onClick = { viewModel.setChapterFilter(filter) },
                                        label = { Text(filter.name) },
                                    )
                                }
                            }
                        }
                    }
                    // The card is always a list item, and only its visibility is animated. This
                    // keeps item positions stable when a task starts or ends.
                    item {
                        AnimatedVisibility(
                            visible = advancedTaskProgress != null,
                            enter = expandVertically() + fadeIn(),
                            exit = shrinkVertically() + fadeOut(),
                        ) {
                            // The card is flat (elevation 0) and outlined with a half-transparent
                            // border instead of a shadow.
                            Card(
                                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)),
                            ) {
                                Column(modifier = Modifier.padding(12.dp)) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        Icon(
                                            Icons.Filled.AutoAwesome,
                                            contentDescription = null,
                                            modifier = Modifier.size(20.dp),
                                            tint = MaterialTheme.colorScheme.primary,
                                        )
                                        Spacer(Modifier.width(12.dp))
                                        // "Working..." is shown only while the card's exit
                                        // animation runs after the progress has already become
                                        // null. AnimatedVisibility keeps the content composed
                                        // during the exit.
                                        Text(
                                            text = advancedTaskProgress ?: "Working...",
                                            modifier = Modifier.weight(1f),
                                            fontWeight = FontWeight.Bold,
                                            style = MaterialTheme.typography.titleSmall,
                                        )
                                        // Pause and cancel are hidden while waiting or once finished
                                        if (advancedTaskProgress != null &&
                                            !advancedTaskProgress!!.contains("Wait") &&
                                            !advancedTaskProgress!!.contains("complete")
                                        ) {
                                            // The check is case-sensitive and looks for
                                            // substrings. For example, "Waiting for quota" or
                                            // "Stitching complete" hides both buttons, while
                                            // "COMPLETE" would not.
                                            IconButton(
                                                onClick = { viewModel.toggleStudioTaskPause() },
                                                modifier = Modifier.size(24.dp),
                                            ) {
                                                // The icon and its description come from
                                                // isStudioTaskPaused, not from the progress text, so
                                                // they reflect the view model's pause flag directly.
                                                Icon(
                                                    if (isTaskPaused) Icons.Filled.PlayArrow else Icons.Filled.Pause,
                                                    contentDescription = if (isTaskPaused) "Resume" else "Pause",
                                                    modifier = Modifier.size(18.dp),
                                                    tint = MaterialTheme.colorScheme.primary,
                                                )
                                            }
                                            Spacer(Modifier.width(8.dp))
                                            // Cancelling calls cancelTextProcessing. The card
                                            // disappears only once the view model sets the
                                            // progress back to null.
                                            IconButton(
                                                onClick = { viewModel.cancelTextProcessing() },
                                                modifier = Modifier.size(24.dp),
                                            ) {
                                                Icon(
                                                    Icons.Filled.Close,
                                                    contentDescription = "Cancel",
                                                    modifier = Modifier.size(18.dp),
                                                )
                                            }
                                        }
                                    }
                                    // No progress value is given, so the bar runs as an
                                    // indeterminate animation instead of showing a percentage.
                                    LinearProgressIndicator(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(top = 12.dp, bottom = 8.dp)
                                            .height(6.dp),
                                        color = MaterialTheme.colorScheme.primary,
                                        trackColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.2f),
                                    )
                                }
                            }
                        }
                    }
                    // The header row with the count and sort menu is shown only when the current
                    // list has chapters.
                    if (chapters.isNotEmpty()) {
                        item {
                            Surface(
                                modifier = Modifier.fillMaxWidth(),
                                color = MaterialTheme.colorScheme.surface,
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp, vertical = 8.dp)
                                        .heightIn(min = 48.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Column {
                                        Text(
                                            text = "Chapters",
                                            fontWeight = FontWeight.Bold,
                                            style = MaterialTheme.typography.titleMedium,
                                        )
                                        // The count is the size of the list as the view model
                                        // delivers it, so under a filter it counts the filtered
                                        // chapters, not all of them.
                                        Text(
                                            text = if (chapterFilter == ChapterFilter.ALL) {
                                                "${chapters.size} items total"
                                            } else {
                                                "${chapters.size} filtered items"
                                            },
                                            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                                            style = MaterialTheme.typography.labelSmall,
                                        )
                                    }
                                    // Sorting is hidden during selection mode. The menu's open
                                    // state stays in showSortMenu even while the menu is not
                                    // composed.
                                    if (!hasSelectedChapters) {
                                        Box {
                                            IconButton(onClick = { showSortMenu = true }) {
                                                Icon(Icons.AutoMirrored.Filled.Sort, contentDescription = "Sort")
                                            }
                                            DropdownMenu(
                                                expanded = showSortMenu,
                                                onDismissRequest = { showSortMenu = false },
                                            ) {
                                                // The label when below must cover every
                                                // MangaSortOrder entry to compile, so a new order
                                                // needs a new branch here.
                                                for (order in MangaSortOrder.entries) {
                                                    val isSelected = sortOrder == order
                                                    // isSelected only controls the check icon. Choosing
                                                    // an order, including the current one, always calls
                                                    // setSortOrder and closes the menu.
                                                    DropdownMenuItem(
                                                        text = {
                                                            Text(
                                                                when (order) {
                                                                    MangaSortOrder.BY_NAME_ASC -> stringResource(R.string.sort_name_asc)
                                                                    MangaSortOrder.BY_NAME_DESC -> stringResource(R.string.sort_name_desc)
                                                                    MangaSortOrder.BY_CHAPTER_NUMBER_DESC -> stringResource(R.string.sort_chapter_desc)
                                                                    MangaSortOrder.BY_CHAPTER_NUMBER_ASC -> stringResource(R.string.sort_chapter_asc)
                                                                    MangaSortOrder.BY_DATE_DESC -> stringResource(R.string.sort_date_desc)
                                                                    MangaSortOrder.BY_DATE_ASC -> stringResource(R.string.sort_date_asc)
                                                                    MangaSortOrder.BY_PAGES_DESC -> stringResource(R.string.sort_pages_desc)
                                                                    MangaSortOrder.BY_PAGES_ASC -> stringResource(R.string.sort_pages_asc)
                                                                }
                                                            )
                                                        },
                                                        onClick = {
                                                            viewModel.setSortOrder(order)
                                                            showSortMenu = false
                                                        },
                                                        leadingIcon = {
                                                            if (isSelected) {
                                                                Icon(
                                                                    Icons.Filled.Check,
                                                                    contentDescription = null,
                                                                    modifier = Modifier.size(18.dp),
                                                                    tint = MaterialTheme.colorScheme.primary,
                                                                )
                                                            }
                                                        },
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The empty state has three cases: a spinner while refreshing, a bookmark
                    // notice for browser series, and otherwise nothing at all.
                    if (chapters.isEmpty()) {
                        item {
                            if (isRefreshing) {
                                // This refresh indicator appears only for an empty list. With
                                // chapters present, only the PullToRefreshBox indicator shows
                                // progress.
                                Box(
                                    modifier = Modifier.fillMaxWidth().padding(32.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                        CircularProgressIndicator(modifier = Modifier.size(32.dp))
                                        Spacer(Modifier.height(16.dp))
                                        Text(
                                            text = stringResource(R.string.loading_chapters),
                                            style = MaterialTheme.typography.bodyMedium,
                                        )
                                    }
                                }
                            } else if (isBrowserSeries) {
                                // Bookmark series never get pull-to-refresh, so this notice points
                                // the reader at the "Open in browser" button instead.
                                Box(
                                    modifier = Modifier.fillMaxWidth().padding(32.dp),
                                    contentAlignment = Alignment.Center,
                                ) {
                                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                        Icon(
                                            Icons.Filled.Public,
                                            contentDescription = null,
                                            modifier = Modifier.size(48.dp),
                                            tint = MaterialTheme.colorScheme.primary.copy(alpha = 0.5f),
                                        )
                                        Spacer(Modifier.height(16.dp))
                                        Text(
                                            text = "This is a web bookmark.",
                                            textAlign = TextAlign.Center,
                                            style = MaterialTheme.typography.bodyLarge,
                                        )
                                        Text(
                                            text = "Use the button below to continue reading on the website.",
                                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                                            textAlign = TextAlign.Center,
                                            style = MaterialTheme.typography.bodySmall,
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Rows are keyed by chapter id. This keeps each row's state attached to its
                    // chapter when sorting or filtering reorders the list, and it requires ids to
                    // be unique within the list.
                    items(chapters, key = { it.id }) { chapter ->
                        ChapterListItem(
                            chapter,
                            chapter.id in selectedChapters,
                            hasSelectedChapters,
                            {
                                // Tap priority is: selection toggle in selection mode, then the
                                // chapter URL for bookmark series (nothing if it is null), then
                                // opening the chapter in the app. The last lambda is the
                                // long-press path, which always toggles selection.
                                when {
                                    hasSelectedChapters -> viewModel.toggleChapterSelection(chapter.id)
                                    isBrowserSeries -> chapter.url?.let { onOpenUrl(it) }
                                    else -> onOpenChapter(chapter)
                                }
                            },
                            { viewModel.toggleChapterSelection(chapter.id) },
                        )
                    }
                }
            }
        }

        // Bookmark series get a plain Box with no pull-to-refresh, and both branches apply the
        // Scaffold's inner padding.
        if (isBrowserSeries) {
            Box(modifier = Modifier.padding(innerPadding)) {
                content()
            }
        } else {
            // Pull-to-refresh calls refreshChapters, and its indicator follows the view model's
            // isRefreshing, not a local flag.
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = { viewModel.refreshChapters() },
                modifier = Modifier.padding(innerPadding),
            ) {
                // The same content lambda is invoked in both branches, so list changes only need
                // to be made once.
                content()
            }
        }

        // The dialogs below sit inside the Scaffold body after the content and are driven by
        // independent flags, so more than one can be composed at once.
        if (showUntrustedTimeDialog) {
            UntrustedTimeDialog(
                { showUntrustedTimeDialog = false },
                {
                    try {
                        // The platform date-settings screen is opened by action name. If starting
                        // it throws for any reason, such as no handler, a toast is shown instead.
                        context.startActivity(Intent("android.settings.DATE_SETTINGS"))
                    } catch (e: Exception) {
                        Toast.makeText(context, context.getString(2132018224), Toast.LENGTH_SHORT).show()
                    }
                    // The dialog closes whether or not the settings screen opened.
                    showUntrustedTimeDialog = false
                },
            )
        }
        if (showTranslationLockDialog) {
            TranslationLockDialog(
                { showTranslationLockDialog = false },
                {
                    // The rewarded ad is shown only when an Activity is available. The dialog
                    // stays open until the ad's callback runs, and at that point the reward is
                    // reported and the dialog closes.
                    val adManager = RewardedAdManager.getInstance(context)
                    if (activity != null) {
                        adManager.showRewardedAd(activity, object : RewardedAdManager.RewardedAdShowCallback {
                            override fun onUserEarnedReward() {
                                viewModel.onRewardedAdWatched(context)
                                showTranslationLockDialog = false
                            }
                            override fun onAdShown() {}
                            override fun onAdDismissed() {}
                            override fun onAdFailedToShow(error: String) {}
                        })
                    }
                },
                {
                    // The dialog is closed before navigating, so it is not still showing if the
                    // user returns to this screen.
                    showTranslationLockDialog = false
                    onUpgrade()
                },
            )
        }
        // The toolkit's buttons only set other flags, except smart stitch, which goes through the
        // view model and comes back as the ShowSmartStitch event. The last argument tells the
        // sheet whether any OCR chunks exist.
        if (showTranslationToolkit) {
            TranslationToolkitSheet(
                { showTranslationToolkit = false },
                { showAdvancedOcrDialog = true },
                { showInpaintSetupDialog = true },
                { showOcrChunksSheet = true },
                { viewModel.requestSmartStitch() },
                ocrChunks.isNotEmpty(),
            )
        }
        // Confirming passes the chosen maximum height and output name to the view model for the
        // selected chapters, then closes the dialog.
        if (showSmartStitchDialog) {
            SmartStitchDialog(
                { showSmartStitchDialog = false },
                { maxHeight, outputName ->
                    viewModel.smartStitchSelectedChapters(maxHeight, outputName)
                    showSmartStitchDialog = false
                },
            )
        }
        // The help dialog only needs its dismiss callback.
        if (showLibraryHelpDialog) {
            LibraryHelpDialog({ showLibraryHelpDialog = false })
        }
        // Confirming forwards all six chosen values unchanged to detectAndCopySelected, which
        // works on the current selection, and then closes the dialog.
        if (showAdvancedOcrDialog) {
            AdvancedOcrDialog(
                { showAdvancedOcrDialog = false },
                { sourceLanguage, targetLanguage, layoutMode, preprocessingMode, threshold, count ->
                    viewModel.detectAndCopySelected(sourceLanguage, targetLanguage, layoutMode, preprocessingMode, threshold, count)
                    showAdvancedOcrDialog = false
                },
            )
        }
        // Both conditions are needed. With no chunks the flag may be set, but the sheet stays
        // hidden until chunks arrive.
        if (showOcrChunksSheet && ocrChunks.isNotEmpty()) {
            OcrChunksBottomSheet(ocrChunks, { showOcrChunksSheet = false })
        }
        // Confirming forwards the language, rendering mode, opacity and enabled flag to
        // pasteAndInpaintSelected, then closes the dialog.
        if (showInpaintSetupDialog) {
            InpaintSetupDialog(
                { showInpaintSetupDialog = false },
                { language, renderingMode, opacity, enabled ->
                    viewModel.pasteAndInpaintSelected(language, renderingMode, opacity, enabled)
                    showInpaintSetupDialog = false
                },
            )
        }
        // The tag editor needs a loaded manga. Saving tags does not clear showTagDialog here, so
        // only the dialog's dismiss callback closes it.
        if (showTagDialog) {
            manga?.let { currentManga ->
                EditTagsDialog(
                    currentManga,
                    globalTags,
                    { showTagDialog = false },
                    { tags -> viewModel.updateTags(tags) },
                    { name -> viewModel.createGlobalTag(name) },
                    { tag -> viewModel.deleteGlobalTag(tag) },
                )
            }
        }
        // The removal dialog is shown for as long as tagToRemove holds a tag. Both cancel and
        // confirm reset it to null.
        tagToRemove?.let { tag ->
            RemoveMangaTagDialog(
                tag,
                { tagToRemove = null },
                {
                    // If the manga has become null, the lambda returns early, leaving tagToRemove
                    // set and the dialog open.
                    val currentManga = manga ?: return@RemoveMangaTagDialog
                    val tags = currentManga.tags
                        ?.split(",")
                        ?.map { it.trim() }
                        ?.filter { it.isNotEmpty() }
                        ?.toMutableList()
                        ?: mutableListOf()
                    // Only the first exact, case-sensitive match is removed, and nothing is saved
                    // if there is none. For example, tags "A, B, A" with tag "A" save [B, A].
                    if (tags.remove(tag)) {
                        viewModel.updateTags(tags)
                    }
                    tagToRemove = null
                },
            )
        }
        // On rename, the author and status are resent from the current manga, with a null author
        // sent as "" and a null status as "Unknown".
        if (showEditTitleDialog) {
            manga?.let { currentManga ->
                RenameMangaDialog(
                    currentManga.title,
                    { showEditTitleDialog = false },
                    { newTitle ->
                        viewModel.updateMangaInfo(
                            newTitle,
                            currentManga.author ?: "",
                            currentManga.status ?: "Unknown",
                        )
                        showEditTitleDialog = false
                    },
                )
            }
        }
        // Only the author changes. The title is kept, and a null status is sent as "Unknown".
        if (showEditAuthorDialog) {
            manga?.let { currentManga ->
                EditAuthorDialog(
                    currentManga.author ?: "",
                    { showEditAuthorDialog = false },
                    { newAuthor ->
                        viewModel.updateMangaInfo(
                            currentManga.title,
                            newAuthor,
                            currentManga.status ?: "Unknown",
                        )
                        showEditAuthorDialog = false
                    },
                )
            }
        }
        // The dialog shows the current selection size. Confirming deletes whatever is selected at
        // that moment.
        if (showDeleteChapterDialog) {
            DeleteChaptersDialog(
                selectedChapters.size,
                { showDeleteChapterDialog = false },
                {
                    viewModel.deleteSelectedChapters()
                    showDeleteChapterDialog = false
                },
            )
        }
        // If the chapter to rename is no longer in the list, for example after a filter change, no
        // dialog is drawn even though renamingChapterId stays set.
        renamingChapterId?.let { chapterId ->
            chapters.firstOrNull { it.id == chapterId }?.let { chapter ->
                RenameChapterDialog(
                    chapter,
                    { renamingChapterId = null },
                    { newName ->
                        viewModel.renameChapter(chapterId, newName)
                        renamingChapterId = null
                        // The selection is cleared after renaming, which ends selection mode.
                        viewModel.clearChapterSelection()
                    },
                )
            }
        }
    }
}

// The actions below return Unit as an object because unnamed/DispatchingThunk hands their result on.

/** Selects the chapter held by [chapter], or unselects it. */
fun toggleChapterSelectionAction(chapter: MutableState<ChapterEntity>, viewModel: MangaDetailViewModel): Any {
    viewModel.toggleChapterSelection(chapter.value.id)
    return Unit
}

/** Picks the first of the listed chapters. */
fun selectFirstChapterAction(chapters: MutableState<List<ChapterEntity>>, selected: MutableState<ChapterEntity?>): Any {
    selected.value = chapters.value.firstOrNull()
    return Unit
}

/** Shows the manga the view model holds now. */
fun updateFromViewModel(viewModel: MangaDetailViewModel, manga: MutableState<MangaEntity?>): Any {
    manga.value = viewModel.manga.value
    return Unit
}
