/*
 * Returns the first listed handler whose isSupported accepts the URL, so list order settles
 * overlaps. Null or unmatched URLs get one shared generic handler.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

object WebSiteHandlerRegistry {
    private val handlers: List<WebSiteHandler> = listOf(
        WebtoonsHandler(),
        MangaDexHandler(),
        ManganatoHandler(),
        MangaPlusHandler(),
        NaverWebtoonHandler()
    )

    private val genericHandler = GenericSiteHandler()

    fun getHandlerForUrl(url: String?): WebSiteHandler {
        if (url == null) return genericHandler
        return handlers.find { it.isSupported(url) } ?: genericHandler
    }
}
