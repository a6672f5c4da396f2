/*
 * Recognises one site's title pages by URL substring and supplies a page script that reads the
 * title, author and cover image. The script returns them as a JSON string whose tags array is
 * always empty.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

class MangaPlusHandler : WebSiteHandler {
    override val name = "MangaPlus"

    override fun isSupported(url: String): Boolean {
        return url.contains("mangaplus.shueisha.co.jp")
    }

    override fun isTitlePage(url: String): Boolean {
        return url.contains("/titles/")
    }

    /**
     * The script is an immediately invoked function. Optional chaining leaves a field undefined
     * when its element is missing, and JSON.stringify then drops that key. The cover falls back
     * from the og:image meta tag to the poster image.
     */
    override val metadataExtractionJs = """
        (function() {
            // Selectors for MangaPlus title page
            var title = document.querySelector('div[class*="TitleDetail-module_title_"]') ?.innerText;
            var author = document.querySelector('div[class*="TitleDetail-module_author_"]') ?.innerText;
            var thumb = document.querySelector('meta[property="og:image"]') ?.content;
            if (!thumb) {
                thumb = document.querySelector('img[class*="TitleDetail-module_posterImage_"]') ?.src;
            }
            // MangaPlus doesn't have a clear tags list on title page, but sometimes shows genres
            var tags = []; 
            return JSON.stringify({title: title, author: author, thumb: thumb, tags: tags});
        })();
    """.trimIndent()
}
