/*
 * Backs a browser-translation screen by exposing persisted translation settings as flows and
 * forwarding each setter to BrowserTranslateSettings. It keeps web bookmarks and global tags from
 * the database DAOs, and runs JavaScript in a WebView to pull page metadata and image URLs into
 * state flows. The current URL drives two derived flows: isTitlePage asks the site handler for
 * that URL, and currentBookmark matches the URL against the cached bookmark list. Bookmark export
 * and import are gated by a premium check and report progress through backupResult. Because
 * setCurrentUrl clears the page metadata, metadata extraction for a page must run after that
 * page's URL has been set.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.app.Application
import android.net.Uri
import android.webkit.WebView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.eldetia.cosmoscreenimagetranslate.data.AppDatabase
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import com.eldetia.cosmoscreenimagetranslate.data.TagEntity
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory
import com.eldetia.cosmoscreenimagetranslate.ui.batch.ImagePreprocessingMode
import com.eldetia.cosmoscreenimagetranslate.ui.batch.OverlayRenderingMode
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class BrowserTranslateViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the persisted preferences; the flows below are its own flows re-exposed, and the
     * setters further down forward to it without adding logic.
     */
    private val settings = BrowserTranslateSettings(application)

    // Settings flows
    val sourceLanguageFlow = settings.sourceLanguageFlow
    val targetLanguageFlow = settings.targetLanguageFlow
    val translatorServiceFlow = settings.translatorServiceFlow
    val preprocessingModeFlow = settings.preprocessingModeFlow
    val textLayoutModeFlow = settings.textLayoutModeFlow
    val renderingModeFlow = settings.renderingModeFlow
    val expansionFactorFlow = settings.expansionFactorFlow
    val lastUrlFlow = settings.lastUrlFlow
    val quickAccessSitesFlow = settings.quickAccessSitesFlow
    val customLanguagesFlow = settings.customLanguagesFlow

    /**
     * Used here only to store an API key in saveApiKey.
     */
    private val translationServiceFactory: TranslationServiceFactory = TranslationServiceFactory(application)
    private val database = AppDatabase.getDatabase(application)
    private val mangaDao = database.mangaDao()
    private val tagDao = database.tagDao()
    private val backupManager = BookmarkBackupManager(application)
    private val userTierManager = UserTierManager.getInstance(application)

    // Sorting state
    private val _sortOrder = MutableStateFlow(BookmarkSortOrder.RECENT)
    /**
     * Kept in memory only, so it starts at RECENT for each new view model; this class exposes it
     * without applying it to bookmarksFlow.
     */
    val sortOrder: StateFlow<BookmarkSortOrder> = _sortOrder.asStateFlow()

    // Bookmark states
    val bookmarksFlow = mangaDao.getMangasWithSourceFlow("Web")
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    
    /**
     * Like the web bookmark list above it, this collects upstream only while a subscriber exists,
     * plus 5 seconds after the last one leaves, and reads emptyList until the first emission;
     * exportBookmarks reads .value, so an export with no collector ever attached writes an empty
     * list.
     */
    val globalTagsFlow = tagDao.getAllTags()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Extracted image URLs from the webpage
    private val _extractedImages = MutableStateFlow<List<String>>(emptyList())
    /**
     * Filled by extractImages and emptied by clearExtractedImages or by a parse failure.
     */
    val extractedImages = _extractedImages.asStateFlow()

    // UI states for bookmark dialogs
    private val _showBookmarkDialog = MutableStateFlow(false)
    val showBookmarkDialog = _showBookmarkDialog.asStateFlow()

    private val _currentUrl = MutableStateFlow<String?>(null)
    /**
     * Source for both isTitlePage and currentBookmark, so every change re-evaluates the site
     * handler and the bookmark match.
     */
    val currentUrl = _currentUrl.asStateFlow()

    // Extracted metadata from the current page
    private val _mangaMetadata = MutableStateFlow<MangaMetadata?>(null)
    /**
     * Null until a metadata script returns parseable JSON, and reset to null whenever
     * setCurrentUrl runs.
     */
    val mangaMetadata = _mangaMetadata.asStateFlow()

    // Backup/Restore states
    private val _backupResult = MutableStateFlow<BackupResult>(BackupResult.Idle)
    /**
     * Moves Idle to Loading to Success or Error during a backup, or straight to PremiumRequired
     * when access is denied; only resetBackupResult returns it to Idle.
     */
    val backupResult = _backupResult.asStateFlow()

    /**
     * Check if current URL is a manga title page using the site handler for the URL
     */
    val isTitlePage = _currentUrl.map { url ->
        url?.let { WebSiteHandlerRegistry.getHandlerForUrl(it).isTitlePage(it) } ?: false
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Bookmark matching the current URL, if any
     */
    val currentBookmark = combine(_currentUrl, bookmarksFlow) { url, bookmarks ->
        url?.let { currentUrl -> bookmarks.find { it.url == currentUrl } }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Check if current URL is already bookmarked
     */
    val isCurrentUrlBookmarked = currentBookmark.map { it != null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // Tab selection
    private val _selectedTab = MutableStateFlow(0)
    /**
     * Plain tab index; no range check is done, so callers must pass a valid tab position.
     */
    val selectedTab = _selectedTab.asStateFlow()

    // SSL Error state
    private val _showSslDialog = MutableStateFlow(false)
    val showSslDialog = _showSslDialog.asStateFlow()

    /**
     * Holds the last SSL message; dismissing the dialog leaves it in place until the next
     * showSslError overwrites it.
     */
    private val _sslErrorMessage = MutableStateFlow("")
    val sslErrorMessage = _sslErrorMessage.asStateFlow()

    /**
     * Set currently selected tab
     */
    fun setSelectedTab(index: Int) {
        _selectedTab.value = index
    }

    /**
     * Set the sort order for bookmarks
     */
    fun setSortOrder(order: BookmarkSortOrder) {
        _sortOrder.value = order
    }

    /**
     * Set source language for translation
     */
    fun setSourceLanguage(language: String) {
        settings.setSourceLanguage(language)
    }

    /**
     * Set target language for translation
     */
    fun setTargetLanguage(language: String) {
        settings.setTargetLanguage(language)
    }

    /**
     * Set translation service
     */
    fun setTranslatorService(service: String) {
        settings.setTranslatorService(service)
    }

    /**
     * Set image preprocessing mode
     */
    fun setPreprocessingMode(mode: ImagePreprocessingMode) {
        settings.setPreprocessingMode(mode)
    }

    /**
     * Set text layout mode
     */
    fun setTextLayoutMode(mode: TextLayoutMode) {
        settings.setTextLayoutMode(mode)
    }

    /**
     * Set rendering mode
     */
    fun setRenderingMode(mode: OverlayRenderingMode) {
        settings.setRenderingMode(mode)
    }

    /**
     * Set expansion factor for translation text
     */
    fun setExpansionFactor(factor: Float) {
        settings.setExpansionFactor(factor)
    }

    /**
     * Save last visited URL
     */
    fun setLastUrl(url: String) {
        settings.setLastUrl(url)
    }

    /**
     * Save API key for translation service
     */
    fun saveApiKey(serviceType: String, apiKey: String) {
        // Saving a key also makes that service the active translator, so entering a key for a
        // service the user is not using switches the selection.
        translationServiceFactory.saveTranslationServiceSettings(serviceType, apiKey)
        // Also ensure this service is selected as the default
        setTranslatorService(serviceType)
    }

    /**
     * Add a custom quick access website
     */
    fun addQuickAccessSite(name: String, url: String) {
        settings.addQuickAccessSite(name, url)
    }

    /**
     * Remove a custom quick access website
     */
    fun removeQuickAccessSite(entry: QuickAccessEntry) {
        settings.removeQuickAccessSite(entry)
    }

    /**
     * Add a custom language to the persistent list
     */
    fun addCustomLanguage(language: String) {
        settings.addCustomLanguage(language)
    }

    /**
     * Remove a custom language from the persistent list
     */
    fun removeCustomLanguage(language: String) {
        settings.removeCustomLanguage(language)
    }

    /**
     * Add the current web page to bookmarks
     */
    fun addBookmark(title: String, url: String, author: String? = null, thumbnailUrl: String? = null, tags: List<String> = emptyList()) {
        // Runs asynchronously and returns before the write finishes; the lookup by URL makes the
        // URL the bookmark's identity, so adding the same URL twice updates the stored row instead
        // of inserting a second one.
        viewModelScope.launch {
            val existing = mangaDao.getMangaByUrl(url)
            val fullTitle = title
            // Automatically add default "Browser" tag
            val finalTags = (listOf("Browser") + tags).distinct().joinToString(",")
            if (existing == null) {
                // Use favicon if thumbnailUrl is not provided
                val finalThumbnail = thumbnailUrl ?: "https://www.google.com/s2/favicons?domain=$url&sz=128"
                mangaDao.insertManga(MangaEntity(
                    url = url,
                    title = fullTitle,
                    author = author,
                    tags = finalTags,
                    thumbnailUrl = finalThumbnail,
                    favorite = true,
                    lastUpdated = System.currentTimeMillis(),
                    source = "Web"
                ))
            } else {
                // Update the existing bookmark with the new metadata
                val finalThumbnail = thumbnailUrl ?: existing.thumbnailUrl
                // On update, the author is always replaced, so passing null clears a stored
                // author, while a null thumbnail keeps the stored one; favorite is forced to true
                // and source stays as stored.
                mangaDao.updateManga(existing.copy(
                    title = fullTitle,
                    author = author,
                    tags = finalTags,
                    thumbnailUrl = finalThumbnail,
                    favorite = true,
                    lastUpdated = System.currentTimeMillis()
                ))
            }
        }
    }

    /**
     * Remove a bookmark
     */
    fun deleteBookmark(bookmark: MangaEntity) {
        viewModelScope.launch {
            // Fire-and-forget delete; bookmarksFlow drops the entry once the DAO flow emits again.
            mangaDao.deleteManga(bookmark)
        }
    }

    /**
     * Check whether a URL is saved as a bookmark
     */
    suspend fun isBookmarked(url: String): Boolean {
        // Queries the DAO directly rather than the cached flow, so the answer reflects stored data
        // even when bookmarksFlow has no subscriber.
        return mangaDao.getMangaByUrl(url) != null
    }

    /**
     * Update a bookmark with edited details
     */
    fun updateBookmark(bookmark: MangaEntity) {
        // Writes the entity exactly as given, without touching lastUpdated, unlike
        // updateBookmarkTags.
        viewModelScope.launch {
            mangaDao.updateManga(bookmark)
        }
    }

    /**
     * Update only the tags of a bookmark
     */
    fun updateBookmarkTags(bookmark: MangaEntity, newTags: List<String>) {
        viewModelScope.launch {
            val updatedTags = newTags.joinToString(",")
            // An empty list joins to "" and is stored as null rather than a blank string;
            // ["a","b"] is stored as "a,b", with no "Browser" tag added here.
            mangaDao.updateManga(bookmark.copy(tags = if (updatedTags.isNotBlank()) updatedTags else null, lastUpdated = System.currentTimeMillis()))
        }
    }

    /**
     * Create a global tag that can be applied to multiple bookmarks
     */
    fun createGlobalTag(tagName: String) {
        viewModelScope.launch {
            // Creates a tag by name only; whether a duplicate name replaces, fails or is ignored
            // depends on the DAO.
            tagDao.insertTag(TagEntity(name = tagName))
        }
    }

    /**
     * Delete a global tag
     */
    fun deleteGlobalTag(tagName: String) {
        viewModelScope.launch {
            // Looks the tag up by name first, so an unknown name does nothing; bookmarks whose tag
            // strings contain the name are left unchanged.
            tagDao.getTagByName(tagName)?.let { tag ->
                tagDao.deleteTag(tag)
            }
        }
    }

    /**
     * Export all bookmarks and global tags to a JSON file
     */
    fun exportBookmarks(uri: android.net.Uri) {
        // The check runs synchronously before launching, so a denied user gets PremiumRequired
        // without ever passing through Loading.
        if (!checkPremiumAccessForBackup()) {
            return
        }
        
        viewModelScope.launch {
            _backupResult.value = BackupResult.Loading
            // Both lists come from the cached state flows, not fresh queries, so the backup holds
            // whatever those flows last emitted.
            val bookmarksList = bookmarksFlow.value
            val tagsList = globalTagsFlow.value
            val backupJson = backupManager.createBackupJson(bookmarksList, tagsList)
            // The save step reports failure as false rather than throwing, which maps to the Error
            // state.
            val success = backupManager.saveBackupToFile(uri, backupJson)
            if (success) {
                _backupResult.value = BackupResult.Success("Bookmarks exported successfully!")
            } else {
                _backupResult.value = BackupResult.Error("Failed to export bookmarks.")
            }
        }
    }

    /**
     * Import bookmarks from a JSON file
     */
    fun importBookmarks(uri: android.net.Uri) {
        // Same premium gate as export, applied before any file read.
        if (!checkPremiumAccessForBackup()) {
            return
        }
        
        viewModelScope.launch {
            _backupResult.value = BackupResult.Loading
            // A null result covers unreadable or unparseable files and maps to the Error state.
            val backupData = backupManager.restoreBackupFromFile(uri)
            if (backupData != null) {
                // Restore bookmarks
                backupData.bookmarks.forEach { bookmark ->
                    val bookTags = bookmark.tags?.split(",")?.filter { it.isNotBlank() } ?: emptyList()
                    // Each call launches its own coroutine, so the Success state below is set
                    // before these writes finish; restored rows get the "Browser" tag prepended, a
                    // fresh lastUpdated, favorite set to true and source "Web", and URLs already
                    // stored are updated instead of duplicated.
                    addBookmark(
                        title = bookmark.title,
                        url = bookmark.url,
                        author = bookmark.author,
                        thumbnailUrl = bookmark.thumbnailUrl,
                        tags = bookTags
                    )
                }
                // Restore tags
                backupData.tags.forEach { tag ->
                    tagDao.insertTag(tag)
                }
                // The count is the number of entries in the file, including any that only updated
                // existing bookmarks.
                _backupResult.value = BackupResult.Success("Imported ${backupData.bookmarks.size} bookmarks!")
            } else {
                _backupResult.value = BackupResult.Error("Failed to import backup file.")
            }
        }
    }

    /**
     * Clear backup result
     */
    fun resetBackupResult() {
        _backupResult.value = BackupResult.Idle
    }

    /**
     * Check if user has premium access for backup/restore
     */
    fun checkPremiumAccessForBackup(): Boolean {
        // The tier manager decides access; a denial also publishes PremiumRequired so the UI can
        // react without a separate call.
        val accessResult = userTierManager.getFeatureAccess(UserTierManager.FeatureType.BOOKMARK_BACKUP_RESTORE)
        if (!accessResult.hasAccess) {
            _backupResult.value = BackupResult.PremiumRequired
            return false
        }
        return true
    }

    /**
     * Extract metadata from web view using site-specific JS extraction logic
     */
    fun extractMangaMetadata(webView: WebView) {
        // With no loaded URL there is no handler to choose, so nothing runs and the existing
        // metadata stays.
        val url = webView.url ?: return
        val handler = WebSiteHandlerRegistry.getHandlerForUrl(url)
        
        // Each site handler supplies its own script; the callback receives the script's result as
        // a JSON-encoded string.
        webView.evaluateJavascript(handler.metadataExtractionJs) { jsonResult ->
            try {
                var cleanJson = jsonResult
                // A script that returns a JSON string comes back quoted, so the outer quotes are
                // stripped and \" unescaped, for example "{\"title\":\"A\"}" becomes
                // {"title":"A"}; other escape sequences stay as they are, and a parse failure
                // lands in the catch.
                if (cleanJson != null && cleanJson.startsWith("\"") && cleanJson.endsWith("\"")) {
                    cleanJson = cleanJson.substring(1, cleanJson.length - 1).replace("\\\"", "\"")
                }
                // A script returning null or undefined yields the text "null", and in that case
                // the previous metadata is left unchanged rather than cleared.
                if (cleanJson != null && cleanJson != "null") {
                    val json = JSONObject(cleanJson)
                    val tagsArray = json.optJSONArray("tags")
                    val tagsList = mutableListOf<String>()
                    if (tagsArray != null) {
                        for (i in 0 until tagsArray.length()) {
                            tagsList.add(tagsArray.getString(i))
                        }
                    }
                    // Missing keys come back from optString as an empty string and JSON nulls as
                    // the text "null", so both are turned into Kotlin null.
                    val title = json.optString("title").takeIf { it != "null" && it.isNotBlank() }
                    val author = json.optString("author").takeIf { it != "null" && it.isNotBlank() }
                    val thumb = json.optString("thumb").takeIf { it != "null" && it.isNotBlank() }
                    
                    // Replaces the whole metadata object, so fields absent from this result do not
                    // survive from an earlier extraction.
                    _mangaMetadata.value = MangaMetadata(
                        title = title,
                        author = author,
                        thumbnailUrl = thumb,
                        tags = tagsList
                    )
                }
            } catch (e: Exception) {
                // Reset metadata on error
                _mangaMetadata.value = null
            }
        }
    }

    /**
     * Update current URL and reset metadata
     */
    fun setCurrentUrl(url: String?) {
        // The URL is set before the metadata is cleared, so collectors never see an old page's
        // metadata paired with the new URL.
        _currentUrl.value = url
        _mangaMetadata.value = null
    }

    /**
     * Inject JavaScript into the WebView to extract all image URLs from the page
     */
    fun extractImages(webView: WebView) {
        // Keeps only images whose src begins with "http" and whose width or height exceeds 100 px,
        // which skips data URLs and small icons; the array is stringified, so it arrives as a
        // quoted JSON string.
        val script = """
            (function() {
                var images = [];
                var imgs = document.getElementsByTagName('img');
                for (var i = 0; i < imgs.length; i++) {
                    var src = imgs[i].src;
                    if (src && src.startsWith('http') && (imgs[i].width > 100 || imgs[i].height > 100)) {
                        images.push(src);
                    }
                }
                return JSON.stringify(images);
            })();
        """.trimIndent()

        webView.evaluateJavascript(script) { result ->
            handleExtractedImages(result)
        }
    }

    private fun handleExtractedImages(jsonResult: String?) {
        // Uses the same unquoting as metadata extraction: a quoted array is stripped of its outer
        // quotes and has \" unescaped before being parsed.
        try {
            // Remove quotes around JSON string if present (evaluateJavascript returns result wrapped in quotes)
            val cleanJson = if (jsonResult?.startsWith("\"") == true && jsonResult.endsWith("\"")) {
                jsonResult.substring(1, jsonResult.length - 1).replace("\\\"", "\"")
            } else {
                jsonResult
            }

            // A "null" or null result leaves the previous list in place.
            if (cleanJson != null && cleanJson != "null") {
                val jsonArray = JSONArray(cleanJson)
                val list = mutableListOf<String>()
                for (i in 0 until jsonArray.length()) {
                    list.add(jsonArray.getString(i))
                }
                // Removes repeated sources while keeping first-appearance order, for example [a,
                // b, a] becomes [a, b].
                _extractedImages.value = list.distinct()
            }
        } catch (e: Exception) {
            // Clear the list on error
            _extractedImages.value = emptyList()
        }
    }

    /**
     * Clear extracted images
     */
    fun clearExtractedImages() {
        // Needed between pages, since a failed or null extraction on a new page does not clear the
        // old list by itself.
        _extractedImages.value = emptyList()
    }

    /**
     * Set bookmark dialog visibility
     */
    fun setShowBookmarkDialog(show: Boolean) {
        _showBookmarkDialog.value = show
    }

    // SSL Dialog control
    fun showSslError(message: String) {
        // The message is written before the flag is raised, so a dialog that opens on the flag
        // already has the current text.
        _sslErrorMessage.value = message
        _showSslDialog.value = true
    }

    fun dismissSslDialog() {
        // Only hides the dialog; the message is not cleared.
        _showSslDialog.value = false
    }
}
