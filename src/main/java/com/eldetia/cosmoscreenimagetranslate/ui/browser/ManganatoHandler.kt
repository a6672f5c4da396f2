/*
 * Matches several related hosts by substring and treats URLs containing "/manga-" as title pages.
 * Its page script gathers the title, authors, cover and genre tags into a JSON string.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

class ManganatoHandler : WebSiteHandler {
    override val name = "Manganato"

    override fun isSupported(url: String): Boolean {
        return url.contains("manganato.com") ||
                url.contains("natomanga.com") ||
                url.contains("nelomanga.com") ||
                url.contains("manganato.gg") ||
                url.contains("chapmanganato.to") ||
                url.contains("readmanganato.com")
    }

    override fun isTitlePage(url: String): Boolean {
        // The check is not anchored to the start of the path, so any URL holding "/manga-"
        // anywhere qualifies.
        return url.contains("/manga-")
    }

    /**
     * Title and cover each try a primary selector, then a fallback. All author links are joined
     * with ", ", so no authors gives an empty string rather than undefined. Each genre link
     * becomes a trimmed tag.
     */
    override val metadataExtractionJs = """
        (function() {
            var title = (document.querySelector('.story-info-right h1') || document.querySelector('.panel-story-info-title h1')) ?.innerText;
            var author = Array.from(document.querySelectorAll('a[href*="search/author"]')).map(el => el.innerText).join(', ');
            var thumb = (document.querySelector('.info-image img') || document.querySelector('.story-info-left .info-image img')) ?.src;
            var tags = Array.from(document.querySelectorAll('a[href*="search/story/all"]')).map(el => el.innerText.trim());
            return JSON.stringify({title: title, author: author, thumb: thumb, tags: tags});
        })();
    """.trimIndent()
}
