/*
 * Recognises one host and treats list URLs carrying a titleId parameter as title pages. Its page
 * script returns the title, author, cover and at most one genre tag as JSON.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.browser

class NaverWebtoonHandler : WebSiteHandler {
    override val name = "Naver Webtoon"

    override fun isSupported(url: String): Boolean {
        return url.contains("comic.naver.com")
    }

    override fun isTitlePage(url: String): Boolean {
        // Both substrings must appear, so a URL with titleId= but without "/list" is not a title
        // page.
        return url.contains("/list") && url.contains("titleId=")
    }

    /**
     * The title prefers the og:title meta content and keeps only the trimmed text before the first
     * "::" (e.g. "Name :: Site" gives "Name"). It reads a page heading only when that meta tag is
     * missing. The author tries four selectors in order. Tags holds the trimmed genre text only if
     * that element exists.
     */
    override val metadataExtractionJs = """
        (function() {
            var title = document.querySelector('meta[property="og:title"]') ?.content;
            if (title) {
                title = title.split('::')[0].trim();
            } else {
                title = (document.querySelector('.EpisodeListView__title--mndE_') || document.querySelector('.title')) ?.innerText;
            }
            
            var author = (
                document.querySelector('.EpisodeListView__author--mndE_') || 
                document.querySelector('.author') ||
                document.querySelector('.info .author') ||
                document.querySelector('.publish_info .author')
            ) ?.innerText;
            
            var thumb = document.querySelector('meta[property="og:image"]') ?.content;
            var tags = [];
            var genre = document.querySelector('.EpisodeListView__genre--mndE_') ?.innerText;
            if (genre) tags.push(genre.trim());
            
            return JSON.stringify({title: title, author: author, thumb: thumb, tags: tags});
        })();
    """.trimIndent()
}
