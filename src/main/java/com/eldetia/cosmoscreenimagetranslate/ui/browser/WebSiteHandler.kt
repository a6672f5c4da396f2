package com.eldetia.cosmoscreenimagetranslate.ui.browser

/**
 * Every handler's script shown here returns a JSON string with title, author, thumb and tags.
 */
interface WebSiteHandler {
    /** Display name of the site */
    val name: String

    /** URL check helper */
    fun isSupported(url: String): Boolean

    /** Whether the current URL is a title/details page */
    fun isTitlePage(url: String): Boolean

    /** JavaScript to extract manga/webtoon details from the current page */
    val metadataExtractionJs: String
}
