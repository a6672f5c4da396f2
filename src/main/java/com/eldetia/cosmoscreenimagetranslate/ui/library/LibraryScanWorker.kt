/*
 * Builds the database access and a LibraryScanner on each run, then scans the roots one after
 * another. Any exception stops the loop, so the roots after the failing one are neither scanned
 * nor stamped and the work reports failure, while the roots finished before it keep their new
 * lastScanned.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.eldetia.cosmoscreenimagetranslate.data.AppDatabase
import com.eldetia.cosmoscreenimagetranslate.data.LibraryRepositoryImpl
import com.eldetia.cosmoscreenimagetranslate.domain.library.service.LibraryScanner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Scans every library root with LibraryScanner and stamps each root's lastScanned when its scan
 * finishes. isScanning is true while a scan runs in this process.
 */
class LibraryScanWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val db = AppDatabase.getDatabase(applicationContext)
        val rootDao = db.libraryRootDao()
        val scanner = LibraryScanner(
            applicationContext,
            LibraryRepositoryImpl(db.mangaDao(), db.chapterDao()),
            db.categoryDao(),
            db.tagDao()
        )
        _isScanning.value = true
        return try {
            rootDao.getAllRootsSync().forEach { root ->
                scanner.scanRootDirectory(root.id, Uri.parse(root.uri))
                // Stamped only after that root's scan returns, with the current wall-clock time in
                // milliseconds.
                rootDao.updateRoot(root.copy(lastScanned = System.currentTimeMillis()))
            }
            Result.success()
        } catch (e: Exception) {
            Log.e("LibraryScanWorker", "Library scan failed", e)
            Result.failure()
        } finally {
            // Cleared in finally, so the flag resets after success, failure or cancellation alike.
            _isScanning.value = false
        }
    }

    companion object {
        /**
         * Kept in the companion, so every worker instance in the process shares the one flag, and
         * it is lost when the process ends.
         */
        private val _isScanning = MutableStateFlow(false)
        val isScanning: StateFlow<Boolean> = _isScanning.asStateFlow()
    }
}
