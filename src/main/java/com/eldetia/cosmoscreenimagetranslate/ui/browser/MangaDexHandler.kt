/*
 * Handler for URLs containing "mangadex.org", where a URL containing "/title/" counts as a title
 * page. Its script tries two selectors each for the title and the cover, joins every author link's
 * text with ", " and collects .tag texts. A title or cover that no selector finds is undefined and
 * is left out by JSON.stringify.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

class MangaDexHandler : WebSiteHandler {
    override val name: String = "MangaDex"
    override val metadataExtractionJs: String = """
        (function() {
            var title = document.querySelector('h1.title') ?.innerText || document.querySelector('.title-name') ?.innerText;
            var author = Array.from(document.querySelectorAll('a[href*="/author/"]')).map(el => el.innerText.trim()).join(', ');
            var thumb = document.querySelector('img.cover') ?.src || document.querySelector('img[src*="/covers/"]') ?.src;
            var tags = Array.from(document.querySelectorAll('.tag')).map(el => el.innerText.trim());
            return JSON.stringify({title: title, author: author, thumb: thumb, tags: tags});
        })();
    """.trimIndent()

    override fun isSupported(url: String): Boolean = url.contains("mangadex.org")
    override fun isTitlePage(url: String): Boolean = url.contains("/title/")
}
