package com.eldetia.cosmoscreenimagetranslate.ui.browser

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Bookmarks of the browser home, over the library database, as an unpaid user. */
@RunWith(RobolectricTestRunner::class)
class BrowserBookmarksTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val viewModel = BrowserTranslateViewModel(ApplicationProvider.getApplicationContext())

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }

    private fun titles() = viewModel.bookmarksFlow.value.map { it.title }

    @Test
    fun bookmarkIsAddedRenamedSortedAndDeleted() {
        viewModel.viewModelScope.launch { viewModel.bookmarksFlow.collect {} }
        // A thumbnail of this machine, so that nothing asks the favicon service.
        val thumb = tmp.newFile("thumb.png").toURI().toString()
        viewModel.addBookmark("Bravo", "http://127.0.0.1/bravo", thumbnailUrl = thumb)
        viewModel.addBookmark("alpha", "http://127.0.0.1/alpha", thumbnailUrl = thumb)
        waitFor { titles().size == 2 }
        assertTrue(viewModel.bookmarksFlow.value.all { it.tags == "Browser" && it.favorite && it.source == "Web" })

        val alpha = viewModel.bookmarksFlow.value.first { it.title == "alpha" }
        viewModel.updateBookmark(alpha.copy(title = "Zulu"))
        waitFor { "Zulu" in titles() }

        viewModel.setSortOrder(BookmarkSortOrder.TITLE_DESC)
        assertEquals(BookmarkSortOrder.TITLE_DESC, viewModel.sortOrder.value)

        viewModel.deleteBookmark(viewModel.bookmarksFlow.value.first { it.title == "Zulu" })
        waitFor { titles() == listOf("Bravo") }
    }

    @Test
    fun backupWhileUnpaidIsRefused() {
        val file = File(tmp.root, "backup.json")
        viewModel.exportBookmarks(Uri.fromFile(file))
        assertEquals(BackupResult.PremiumRequired, viewModel.backupResult.value)
        assertFalse(file.exists())
    }
}
