package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.eldetia.cosmoscreenimagetranslate.ui.theme.AppTheme
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The bookmarks tab of the browser home, over the library database, as an unpaid user. */
@RunWith(RobolectricTestRunner::class)
class BrowserBookmarksTest {
    @get:Rule
    val rule = createComposeRule()

    private val viewModel by lazy {
        BrowserTranslateViewModel(ApplicationProvider.getApplicationContext()).apply { setSelectedTab(1) }
    }

    private fun showBookmarks() = rule.setContent { AppTheme { BrowserTranslateScreen(viewModel) {} } }

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun x(title: String) = rule.onNodeWithText(title).fetchSemanticsNode().positionInRoot.x

    @Test
    fun bookmarkIsAddedRenamedSortedAndDeleted() {
        showBookmarks()
        viewModel.addBookmark("alpha", "http://127.0.0.1/alpha", thumbnailUrl = "file:///nonexistent.png")
        waitForText("1 bookmarks")
        viewModel.addBookmark("Bravo", "http://127.0.0.1/bravo", thumbnailUrl = "file:///nonexistent.png")
        waitForText("2 bookmarks")
        // Newest first, then by title ignoring case (a plain sort would put "Bravo" first).
        assertTrue(x("Bravo") < x("alpha"))
        viewModel.setSortOrder(BookmarkSortOrder.TITLE_ASC)
        rule.waitForIdle()
        assertTrue(x("alpha") < x("Bravo"))

        val alpha = viewModel.bookmarksFlow.value.first { it.title == "alpha" }
        assertTrue(alpha.tags!!.split(",").contains("Browser"))
        viewModel.updateBookmark(alpha.copy(title = "Zulu"))
        waitForText("Zulu")
        assertTrue(x("Bravo") < x("Zulu"))

        viewModel.deleteBookmark(viewModel.bookmarksFlow.value.first { it.title == "Zulu" })
        waitForText("1 bookmarks")
        assertTrue(rule.onAllNodesWithText("Zulu").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun backupWhileUnpaidShowsTheLock() {
        showBookmarks()
        rule.onNodeWithContentDescription("Backup").performClick()
        rule.onNodeWithText("Export bookmarks").performClick()
        rule.onNodeWithText("Premium feature").assertIsDisplayed()
    }
}
