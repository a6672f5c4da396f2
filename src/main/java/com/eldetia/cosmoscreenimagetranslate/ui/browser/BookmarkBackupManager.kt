/*
 * Turns bookmark and tag lists into pretty-printed Gson JSON and moves that text to or from a
 * user-picked document through the content resolver. Callers build the text with createBackupJson
 * and then hand it to saveBackupToFile; restoreBackupFromFile does the reverse in one call. Both
 * file methods run on the IO dispatcher and log failures, returning false or null instead of
 * throwing.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.app.Application
import android.net.Uri
import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.data.BookmarkBackup
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity
import com.eldetia.cosmoscreenimagetranslate.data.TagEntity
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Writes and reads the bookmark backup (BookmarkBackup as JSON) through a document Uri picked by
 * the user.
 */
class BookmarkBackupManager(private val application: Application) {

    private val gson = GsonBuilder().setPrettyPrinting().create()

    fun createBackupJson(bookmarks: List<MangaEntity>, tags: List<TagEntity>): String =
        gson.toJson(BookmarkBackup(bookmarks = bookmarks, tags = tags))

    suspend fun saveBackupToFile(uri: Uri, json: String): Boolean = withContext(Dispatchers.IO) {
        try {
            // Mode "wt" truncates the target, so a shorter backup leaves no tail of an older file;
            // a null stream yields false.
            application.contentResolver.openOutputStream(uri, "wt")?.use { output ->
                output.write(json.toByteArray(Charsets.UTF_8))
                true
            } ?: false
        } catch (e: Exception) {
            Log.e(TAG, "Failed to write backup: ${e.message}")
            false
        }
    }

    /**
     * Returns null when the file can't be read or holds no backup.
     */
    suspend fun restoreBackupFromFile(uri: Uri): BookmarkBackup? = withContext(Dispatchers.IO) {
        try {
            val json = application.contentResolver.openInputStream(uri)?.use { input ->
                input.readBytes().toString(Charsets.UTF_8)
            } ?: return@withContext null
            // Gson can leave these non-null Kotlin fields null when the JSON lacks them, so a file
            // missing either list is rejected as null.
            gson.fromJson(json, BookmarkBackup::class.java)?.takeIf { it.bookmarks != null && it.tags != null }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to read backup: ${e.message}")
            null
        }
    }

    private companion object {
        const val TAG = "BookmarkBackupManager"
    }
}
