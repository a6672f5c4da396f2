/*
 * Renders the browser-translate screen as two tabs that read from and write to
 * BrowserTranslateViewModel. The browser tab edits the source and target languages, translator
 * settings, quick-access sites and the URL to open. The bookmarks tab filters, searches, sorts,
 * backs up and edits saved MangaEntity records. Each composable collects the view model's
 * StateFlows and sends most changes back through its setters, so stored state lives there, while
 * dialogs, menus, search text and filter choices are local Compose state. BrowserTranslateScreen
 * picks the tab from the view model's selectedTab, and both tabs pass URLs to the caller through
 * onOpenUrl rather than opening them.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.BookmarkBorder
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import com.eldetia.cosmoscreenimagetranslate.ui.common.ApiKeyDialog
import com.eldetia.cosmoscreenimagetranslate.ui.common.LanguageModelManager
import com.eldetia.cosmoscreenimagetranslate.ui.common.LanguageSelectionSheet
import com.eldetia.cosmoscreenimagetranslate.ui.screen.LanguageManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.compose.runtime.MutableState

/**
 * Builds the browser tab: language pickers, URL entry and quick-access sites, then translator
 * settings. The language picker and the API key dialog are overlays shown by flipping local flags.
 * They are drawn before the main Column, and each closes itself by resetting its flag after
 * handing its result to the view model.
 */
@Composable
fun BrowserTabContent(
    viewModel: BrowserTranslateViewModel,
    onOpenUrl: (String) -> Unit,
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    val sourceLanguage by viewModel.sourceLanguageFlow.collectAsState()
    val targetLanguage by viewModel.targetLanguageFlow.collectAsState()
    val translatorService by viewModel.translatorServiceFlow.collectAsState()
    val quickAccessSites by viewModel.quickAccessSitesFlow.collectAsState()
    val customLanguages by viewModel.customLanguagesFlow.collectAsState()
    // Display names are recomputed only when the stored language value changes, not on every
    // recomposition caused by the many other collected flows.
    val sourceLanguageName = remember(sourceLanguage) { LanguageManager.getLanguageName(sourceLanguage) }
    val targetLanguageName = remember(targetLanguage) { LanguageManager.getLanguageName(targetLanguage) }
    val preprocessingMode by viewModel.preprocessingModeFlow.collectAsState()
    val textLayoutMode by viewModel.textLayoutModeFlow.collectAsState()
    val renderingMode by viewModel.renderingModeFlow.collectAsState()
    val expansionFactor by viewModel.expansionFactorFlow.collectAsState()
    val lastUrl by viewModel.lastUrlFlow.collectAsState()
    // Created once and kept across recompositions. The factory answers whether a service needs an
    // API key and whether one is stored, and it is also passed down to TranslationSettingsSection.
    val translationServiceFactory = remember { TranslationServiceFactory(context) }
    val languageModelManager = remember { LanguageModelManager(context) }
    val showApiKeyDialog = remember { mutableStateOf(false) }
    // Remembers which service the API key dialog is for, so the save callback can store the key
    // under that service even though the dialog only returns the key text.
    val apiKeyService = remember { mutableStateOf("") }
    val showLanguagePicker = remember { mutableStateOf(false) }
    // One picker serves both languages. This flag decides the picker's title, its preselected name
    // and which setter receives the choice, so it must be set before showLanguagePicker turns
    // true, as both picker callbacks below do.
    val isSelectingSource = remember { mutableStateOf(true) }
    // Keyed on lastUrl, so the field starts from the stored URL and is replaced whenever the
    // stored URL changes. Typing only changes this local copy, and the open callback below reads
    // it without calling setLastUrl.
    val url = remember(lastUrl) { mutableStateOf(lastUrl) }

    if (showLanguagePicker.value) {
        // Sorted alphabetically by display name. Because this remember sits inside the if, the
        // list is dropped when the picker closes and rebuilt the next time it opens.
        val languages = remember { languageModelManager.getAllLanguageDisplayNames().sorted() }
        val title = if (isSelectingSource.value) {
            stringResource(R.string.source_language)
        } else {
            stringResource(R.string.target_language)
        }
        LanguageSelectionSheet(
            title,
            languages,
            if (isSelectingSource.value) sourceLanguageName else targetLanguageName,
            { languageName ->
                // Prefer the language code; fall back to the display name for custom languages
                val languageCode = languageModelManager.getLanguageCode(languageName)
                // If the manager maps the chosen name to "ja", then "ja" is stored. A custom
                // language with no code yields an empty string, so its display name is stored
                // instead, which is the case isNotLanguageCode later detects.
                val language = if (languageCode.isNotEmpty()) languageCode else languageName
                if (isSelectingSource.value) {
                    viewModel.setSourceLanguage(language)
                } else {
                    viewModel.setTargetLanguage(language)
                }
                showLanguagePicker.value = false
            },
            { showLanguagePicker.value = false },
            languageModelManager,
            translatorService,
            customLanguages,
            { viewModel.addCustomLanguage(it) },
            { viewModel.removeCustomLanguage(it) },
            isSelectingSource.value,
        )
    }

    if (showApiKeyDialog.value) {
        ApiKeyDialog(
            apiKeyService.value,
            { showApiKeyDialog.value = false },
            { key ->
                viewModel.saveApiKey(apiKeyService.value, key)
                showApiKeyDialog.value = false
            },
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .verticalScroll(scrollState)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Arguments are positional: the two language names, the URL and the site list, then
        // callbacks for editing the URL, opening each picker, opening the URL, and choosing,
        // adding and removing quick-access sites. The last argument says whether the target is
        // stored as a name rather than a code.
        BrowserControlsCard(
            sourceLanguageName,
            targetLanguageName,
            url.value,
            quickAccessSites,
            { url.value = it },
            {
                isSelectingSource.value = true
                showLanguagePicker.value = true
            },
            {
                isSelectingSource.value = false
                showLanguagePicker.value = true
            },
            { onOpenUrl(url.value) },
            { siteUrl ->
                url.value = siteUrl
                // Choosing a quick-access site both fills the field and stores the site as the
                // last URL. The new lastUrl then rekeys the url state above, which restarts from
                // the same value.
                viewModel.setLastUrl(siteUrl)
            },
            { name, siteUrl -> viewModel.addQuickAccessSite(name, siteUrl) },
            { entry -> viewModel.removeQuickAccessSite(entry) },
            isNotLanguageCode(targetLanguage),
        )
        Spacer(Modifier.height(24.dp))
        TranslationSettingsSection(
            translatorService,
            preprocessingMode,
            textLayoutMode,
            renderingMode,
            expansionFactor,
            { service ->
                if (service == "ml_kit" && isNotLanguageCode(targetLanguage)) {
                    viewModel.setTargetLanguage("en")
                }
                // A service that needs a key and has none stored is not selected; the key dialog
                // opens for it instead. A service with a stored key, or one that needs no key, is
                // applied at once.
                if (translationServiceFactory.requiresApiKey(service) &&
                    translationServiceFactory.getApiKey(service).isEmpty()
                ) {
                    apiKeyService.value = service
                    showApiKeyDialog.value = true
                } else {
                    viewModel.setTranslatorService(service)
                }
            },
            { viewModel.setPreprocessingMode(it) },
            { viewModel.setTextLayoutMode(it) },
            { viewModel.setRenderingMode(it) },
            { viewModel.setExpansionFactor(it) },
            translationServiceFactory,
        )
        Spacer(Modifier.height(32.dp))
    }
}

/**
 * Builds the bookmarks tab: a bar that switches between a count with sort and backup menus and a
 * search field, then tag and site chip rows, then a two-column grid or an empty-state message. The
 * bookmarks, global tags, sort order and backup outcome come from the view model; the filters,
 * search, menus and the open bookmark are local.
 */
@Composable
fun BookmarksTabContent(
    viewModel: BrowserTranslateViewModel,
    onOpenUrl: (String) -> Unit,
) {
    val context = LocalContext.current
    val bookmarks by viewModel.bookmarksFlow.collectAsState()
    val globalTags by viewModel.globalTagsFlow.collectAsState()
    val sortOrder by viewModel.sortOrder.collectAsState()
    val backupResult by viewModel.backupResult.collectAsState()
    // Holds at most one tag, and null means no tag filter. selectedSite follows the same rule,
    // with null meaning all sites.
    val selectedTags = remember { mutableStateOf<String?>(null) }
    val selectedSite = remember { mutableStateOf<String?>(null) }
    val selectedBookmark = remember { mutableStateOf<MangaEntity?>(null) }
    // Search mode and the query survive configuration changes through rememberSaveable. The
    // filters, menus and the open bookmark reset on those changes.
    val isSearchActive = rememberSaveable { mutableStateOf(false) }
    val searchQuery = rememberSaveable { mutableStateOf("") }
    val showSortMenu = remember { mutableStateOf(false) }
    val showBackupMenu = remember { mutableStateOf(false) }
    val showPremiumDialog = remember { mutableStateOf(false) }

    // The contract asks the user to create a new JSON document, and the launch call below supplies
    // the suggested file name. A null Uri means the user cancelled, so nothing is exported.
    val exportLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.CreateDocument("application/json")
    ) { uri: Uri? ->
        if (uri != null) {
            viewModel.exportBookmarks(uri)
        }
    }
    // GetContent with the JSON MIME type lets the user pick an existing file. Cancelling returns
    // null and skips the import.
    val importLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) {
            viewModel.importBookmarks(uri)
        }
    }

    // Runs again for each new backup outcome. Every handled case calls resetBackupResult, so a
    // later outcome changes the key even if it equals the previous one. A value that matches none
    // of the three cases, such as the reset value if it is one, does nothing on rerun.
    LaunchedEffect(backupResult) {
        when (backupResult) {
            is BackupResult.Success -> {
                // The explicit cast is needed because a delegated property such as backupResult
                // cannot be smart-cast by the when branch.
                val message = (backupResult as BackupResult.Success).message
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                viewModel.resetBackupResult()
            }
            is BackupResult.Error -> {
                val message = (backupResult as BackupResult.Error).message
                // Errors stay on screen with LENGTH_LONG, while success messages use LENGTH_SHORT.
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                viewModel.resetBackupResult()
            }
            is BackupResult.PremiumRequired -> {
                // No toast is shown. The dialog flag lives in local state, so the dialog stays
                // open after the result is reset.
                showPremiumDialog.value = true
                viewModel.resetBackupResult()
            }
            else -> Unit
        }
    }

    if (showPremiumDialog.value) {
        AlertDialog(
            onDismissRequest = { showPremiumDialog.value = false },
            confirmButton = {
                Button(onClick = { openPremiumSettings(context) { showPremiumDialog.value = false } }) {
                    Text("Upgrade")
                }
            },
            dismissButton = {
                TextButton(onClick = { showPremiumDialog.value = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Premium feature") },
            text = { Text("Backing up and restoring bookmarks requires Premium.") },
        )
    }

    // Intercepts back only while searching, so at other times back handling goes to the host.
    // Leaving search also clears the query so the list is unfiltered again.
    BackHandler(enabled = isSearchActive.value) {
        isSearchActive.value = false
        searchQuery.value = ""
    }

    // Each bookmark stores its tags as one comma-separated string. For example, "action,
    // romance,,action" plus "drama" gives [action, drama, romance]: entries are trimmed, blanks
    // removed, duplicates merged and the result sorted.
    val allTags = remember(bookmarks) {
        bookmarks.flatMap { bookmark ->
            bookmark.tags?.split(",")?.map { it.trim() } ?: emptyList()
        }.filter { it.isNotEmpty() }.distinct().sorted()
    }

    // All bookmarks whose URL has no host share the "Unknown" chip from extractHostName.
    val allSites = remember(bookmarks) {
        bookmarks.map { extractHostName(it.url) }.distinct().sorted()
    }

    // Recomputed when the list, either filter, the query or the sort order changes. The filters
    // run in turn, tag then site then text, and each narrows the previous result.
    val sortedBookmarks = remember(bookmarks, selectedTags.value, selectedSite.value, searchQuery.value, sortOrder) {
        var filteredBookmarks = bookmarks
        if (selectedTags.value != null) {
            // Matches trimmed tags exactly, so "action" does not match a bookmark tagged
            // "action-comedy".
            filteredBookmarks = filteredBookmarks.filter { bookmark ->
                bookmark.tags?.split(",")?.any { it.trim() == selectedTags.value } == true
            }
        }
        if (selectedSite.value != null) {
            filteredBookmarks = filteredBookmarks.filter { bookmark ->
                extractHostName(bookmark.url) == selectedSite.value
            }
        }
        // A blank query skips text filtering. The text match is a case-insensitive substring test
        // across the title, author, raw tags string and URL; a null author or null tags count as
        // no match.
        if (searchQuery.value.isNotBlank()) {
            val query = searchQuery.value
            filteredBookmarks = filteredBookmarks.filter { bookmark ->
                bookmark.title.contains(query, ignoreCase = true) ||
                    bookmark.author?.contains(query, ignoreCase = true) == true ||
                    bookmark.tags?.contains(query, ignoreCase = true) == true ||
                    bookmark.url.contains(query, ignoreCase = true)
            }
        }
        // This result is the remember value. RECENT puts the largest lastUpdated first. The title
        // orders compare lowercased titles, so "a" and "A" sort together.
        when (sortOrder) {
            BookmarkSortOrder.RECENT -> filteredBookmarks.sortedByDescending { it.lastUpdated }
            BookmarkSortOrder.TITLE_ASC -> filteredBookmarks.sortedBy { it.title.lowercase() }
            BookmarkSortOrder.TITLE_DESC -> filteredBookmarks.sortedByDescending { it.title.lowercase() }
        }
    }

    Column(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 12.dp)
                .fillMaxWidth()
                .height(56.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f))
                .border(1.dp, MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.3f), CircleShape)
        ) {
            // Search mode replaces the whole bar. Its back arrow does the same as the BackHandler:
            // it closes search and clears the query.
            if (isSearchActive.value) {
                Row(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(onClick = {
                        isSearchActive.value = false
                        searchQuery.value = ""
                    }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Close search")
                    }
                    TextField(
                        value = searchQuery.value,
                        onValueChange = { searchQuery.value = it },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text("Search bookmarks") },
                        singleLine = true,
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            disabledContainerColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                        ),
                    )
                    if (searchQuery.value.isNotEmpty()) {
                        IconButton(onClick = { searchQuery.value = "" }) {
                            Icon(Icons.Default.Clear, contentDescription = "Clear search")
                        }
                    }
                }
            } else {
                Row(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Counts the filtered and sorted list, not all bookmarks, so the number
                    // follows the active filters and search.
                    Text(
                        text = "${sortedBookmarks.size} bookmarks",
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    IconButton(onClick = { isSearchActive.value = true }) {
                        Icon(Icons.Default.Search, contentDescription = "Search")
                    }
                    Box {
                        IconButton(onClick = { showSortMenu.value = true }) {
                            Icon(Icons.AutoMirrored.Filled.Sort, contentDescription = "Sort")
                        }
                        DropdownMenu(
                            expanded = showSortMenu.value,
                            onDismissRequest = { showSortMenu.value = false },
                        ) {
                            // Adds one item per enum entry. A check icon marks the current order,
                            // and picking an item stores the order and closes the menu.
                            BookmarkSortOrder.entries.forEach { order ->
                                val label = when (order) {
                                    BookmarkSortOrder.RECENT -> stringResource(R.string.sort_recent)
                                    BookmarkSortOrder.TITLE_ASC -> stringResource(R.string.sort_title_asc)
                                    BookmarkSortOrder.TITLE_DESC -> stringResource(R.string.sort_title_desc)
                                }
                                DropdownMenuItem(
                                    text = { Text(label) },
                                    onClick = {
                                        viewModel.setSortOrder(order)
                                        showSortMenu.value = false
                                    },
                                    leadingIcon = {
                                        if (sortOrder == order) {
                                            Icon(
                                                Icons.Default.Check,
                                                contentDescription = null,
                                                tint = MaterialTheme.colorScheme.primary,
                                            )
                                        }
                                    },
                                )
                            }
                        }
                    }
                    Box {
                        IconButton(onClick = { showBackupMenu.value = true }) {
                            Icon(Icons.Default.MoreVert, contentDescription = "Backup")
                        }
                        DropdownMenu(
                            expanded = showBackupMenu.value,
                            onDismissRequest = { showBackupMenu.value = false },
                        ) {
                            DropdownMenuItem(
                                text = { Text("Export bookmarks") },
                                onClick = {
                                    showBackupMenu.value = false
                                    if (viewModel.checkPremiumAccessForBackup()) {
                                        exportLauncher.launch(formatBackupFileName())
                                    }
                                },
                                leadingIcon = { Icon(Icons.Default.Upload, contentDescription = null) },
                            )
                            DropdownMenuItem(
                                text = { Text("Import bookmarks") },
                                onClick = {
                                    showBackupMenu.value = false
                                    if (viewModel.checkPremiumAccessForBackup()) {
                                        importLauncher.launch("application/json")
                                    }
                                },
                                leadingIcon = { Icon(Icons.Default.Download, contentDescription = null) },
                            )
                        }
                    }
                }
            }
        }

        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)) {
            // Each chip row is hidden when it has nothing to filter by. Its leading chip clears
            // the filter, and tapping an already selected chip turns it off.
            if (allTags.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    item {
                        FilterChip(
                            selected = selectedTags.value == null,
                            onClick = { selectedTags.value = null },
                            label = { Text("All") },
                            shape = RoundedCornerShape(12.dp),
                        )
                    }
                    items(allTags) { tag ->
                        FilterChip(
                            selected = selectedTags.value == tag,
                            onClick = { selectedTags.value = if (selectedTags.value == tag) null else tag },
                            label = { Text(tag) },
                            shape = RoundedCornerShape(12.dp),
                        )
                    }
                }
            }
            if (allSites.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    contentPadding = PaddingValues(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    item {
                        FilterChip(
                            selected = selectedSite.value == null,
                            onClick = { selectedSite.value = null },
                            label = { Text("All sites") },
                            shape = RoundedCornerShape(12.dp),
                        )
                    }
                    items(allSites) { site ->
                        FilterChip(
                            selected = selectedSite.value == site,
                            onClick = { selectedSite.value = if (selectedSite.value == site) null else site },
                            label = { Text(site) },
                            shape = RoundedCornerShape(12.dp),
                        )
                    }
                }
            }
        }

        // selectedBookmark is a copy taken by a card's second callback. The dialog reads this
        // copy, not the live list, so the callbacks that change the bookmark also update the copy.
        if (selectedBookmark.value != null) {
            BookmarkDetailDialog(
                selectedBookmark.value!!,
                globalTags,
                { selectedBookmark.value = null },
                {
                    // Delete reads the bookmark before clearing the selection; in the reverse
                    // order the !! would run on null.
                    viewModel.deleteBookmark(selectedBookmark.value!!)
                    selectedBookmark.value = null
                },
                { bookmarkUrl ->
                    onOpenUrl(bookmarkUrl)
                    selectedBookmark.value = null
                },
                { tags ->
                    viewModel.updateBookmarkTags(selectedBookmark.value!!, tags)
                    // Copies the new tags into the open bookmark in the stored comma-joined form,
                    // so [a, b] becomes "a,b". The open dialog then shows them without waiting for
                    // bookmarksFlow.
                    selectedBookmark.value = selectedBookmark.value?.copy(tags = tags.joinToString(","))
                },
                { viewModel.createGlobalTag(it) },
                { viewModel.deleteGlobalTag(it) },
                { bookmark ->
                    viewModel.updateBookmark(bookmark)
                    // Replaces the copy with the edited bookmark so the dialog keeps showing what
                    // was just saved.
                    selectedBookmark.value = bookmark
                },
            )
        }

        // There are two empty states: no bookmarks at all, or bookmarks that exist but are all
        // removed by the filters or search.
        if (bookmarks.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Icon(
                        Icons.Default.BookmarkBorder,
                        contentDescription = null,
                        modifier = Modifier.size(64.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                    )
                    Spacer(Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.no_bookmarks),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }
        } else if (sortedBookmarks.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.no_matching_bookmarks),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        } else {
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Items are keyed by id, which Compose requires to be unique in the list. The
                // first card callback opens the bookmark's URL and the second opens the detail
                // dialog.
                items(sortedBookmarks, key = { it.id }) { bookmark ->
                    BookmarkCard(
                        bookmark,
                        { onOpenUrl(bookmark.url) },
                        { selectedBookmark.value = bookmark },
                    )
                }
            }
        }
    }
}

/**
 * A selectedTab of 0 shows the browser tab and any other value shows the bookmarks tab. Both tabs
 * get the same onOpenUrl callback.
 */
@Composable
fun BrowserTranslateScreen(
    viewModel: BrowserTranslateViewModel,
    onOpenUrl: (String) -> Unit,
) {
    val selectedTab by viewModel.selectedTab.collectAsState()
    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        if (selectedTab == 0) {
            BrowserTabContent(viewModel, onOpenUrl)
        } else {
            BookmarksTabContent(viewModel, onOpenUrl)
        }
    }
}

/**
 * Builds the suggested export name: bookmarks_backup_, then the current local time as year, month
 * and day, an underscore, then hour (24-hour clock) and minute, then .json. The time only goes to
 * the minute, so two exports in the same minute suggest the same name.
 */
private fun formatBackupFileName(): String {
    return ("bookmarks_backup_" + SimpleDateFormat(
        "yyyyMMdd_HHmm",
        Locale.getDefault()
    ).format(Date())) + ".json"
}

// True unless the value looks like a language code (2-3 lowercase letters)
private fun isNotLanguageCode(language: String): Boolean {
    // "en" and "zho" count as codes. "EN" fails for its capitals, while "English" and "zh-TW" fail
    // on length.
    if (language.length !in 2..3) {
        return true
    }
    return !language.all { it.isLowerCase() }
}

private fun extractHostName(url: String): String {
    return try {
        Uri.parse(url).host!!.removePrefix("www.")
    } catch (e: Exception) {
        "Unknown"
    }
}

/**
 * Calls onDismiss before starting the activity, so the dialog closes either way. The intent
 * targets this app's own launch activity and carries a show_premium extra.
 * FLAG_ACTIVITY_SINGLE_TOP makes an instance already on top receive the intent instead of creating
 * a new one.
 */
private fun openPremiumSettings(context: Context, onDismiss: () -> Unit) {
    onDismiss()
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)?.apply {
        putExtra("show_premium", true)
        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
    context.startActivity(intent)
}

/** Shows the view model's selected tab; returns Unit as an object for unnamed/DispatchingThunk. */
fun updateBrowserState(viewModel: BrowserTranslateViewModel, selectedTab: MutableState<Int>): Any {
    // Copies the view model's current tab into the caller's state once; later tab changes are not
    // followed.
    selectedTab.value = viewModel.selectedTab.value
    return Unit
}
