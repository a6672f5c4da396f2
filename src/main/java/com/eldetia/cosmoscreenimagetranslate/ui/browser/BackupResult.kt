package com.eldetia.cosmoscreenimagetranslate.ui.browser

/**
 * State of the last bookmark export or import, shown once by the bookmarks tab and then reset to
 * Idle.
 */
sealed class BackupResult {
    object Idle : BackupResult()
    object Loading : BackupResult()
    data class Success(val message: String) : BackupResult()
    data class Error(val message: String) : BackupResult()
    object PremiumRequired : BackupResult()
}
