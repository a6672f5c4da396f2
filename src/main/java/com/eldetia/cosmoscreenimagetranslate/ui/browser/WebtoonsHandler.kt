/*
 * Recognises one host by substring and supplies a page script returning the title, author, cover
 * and genre tags as JSON. Title pages are list URLs carrying either spelling of the title number
 * parameter.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

class WebtoonsHandler : WebSiteHandler {
    override val name = "WEBTOON"

    override fun isSupported(url: String): Boolean {
        return url.contains("webtoons.com")
    }

    override fun isTitlePage(url: String): Boolean {
        return url.contains("/list") && (url.contains("title_no=") || url.contains("titleNo="))
    }

    /**
     * Title and author each try two selectors in order. The cover falls back from the og:image
     * meta tag to the header thumbnail. Every .genre element becomes a trimmed tag.
     */
    override val metadataExtractionJs = """
        (function() {
            var title = (document.querySelector('h1.subj') || document.querySelector('h3.subj')) ?.innerText;
            var author = (document.querySelector('.detail_header .info .author') || document.querySelector('.detail_header .info .author_area')) ?.innerText;
            var thumb = document.querySelector('meta[property="og:image"]') ?.content;
            if (!thumb) {
                thumb = document.querySelector('.detail_header .thmb img') ?.src;
            }
            var tags = Array.from(document.querySelectorAll('.genre')).map(el => el.innerText.trim());
            return JSON.stringify({title: title, author: author, thumb: thumb, tags: tags});
        })();
    """.trimIndent()
}
