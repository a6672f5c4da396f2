package com.eldetia.cosmoscreenimagetranslate

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @Test
    fun launcherOpensTheMainScreenWithDrawerAndBottomBar() {
        val activity = StartApp.launch(null) as MainActivity
        val texts = StartApp.screenTexts(activity)
        val expected = listOf(
            R.string.nav_screen, R.string.nav_album, R.string.nav_browser, R.string.nav_ocr,
            R.string.settings, R.string.restore_purchases
        ).map { activity.getString(it) }
        assertTrue("texts on screen: $texts", texts.containsAll(expected))
        assertEquals(R.id.screen, activity.navController.currentDestination?.id)
    }
}
