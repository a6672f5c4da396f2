/*
 * Fallback handler that accepts every URL and never treats a page as a title page. Its script
 * returns the document title, the og:image content as the thumbnail and the keywords meta split on
 * commas into trimmed tags, as a JSON string.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

class GenericSiteHandler : WebSiteHandler {
    override val name: String = "Generic"
    override val metadataExtractionJs: String = """
        (function() {
            var title = document.title;
            var thumb = document.querySelector('meta[property="og:image"]') ?.content;
            var keywords = document.querySelector('meta[name="keywords"]') ?.content;
            var tags = keywords ? keywords.split(',').map(s => s.trim()) : [];
            return JSON.stringify({title: title, thumb: thumb, tags: tags});
        })();
    """.trimIndent()

    override fun isSupported(url: String): Boolean = true
    override fun isTitlePage(url: String): Boolean = false
}
