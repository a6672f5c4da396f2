/*
 * Decides for each WebView resource request whether to answer it locally with an empty 204 reply
 * instead of letting it load, and supplies JavaScript that hides ad-like page elements.
 * shouldIntercept lowercases the URL and host, then blocks when the host or one of its parent
 * domains is in blockedHosts, or when the URL holds an ad keyword together with a path marker.
 * Returning null leaves the request to the WebView. getAdBlockJs shares no state with the request
 * filter, and both lists are fixed and only read.
 */
package com.eldetia.cosmoscreenimagetranslate.util

import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import java.io.ByteArrayInputStream
import java.util.Locale

object AdBlocker {
    private val TAG = "AdBlocker"

    /**
     * Exact hostnames, checked against the request host and each parent domain, so "popads.net"
     * also covers a host such as "x.popads.net".
     */
    private val blockedHosts = hashSetOf(
        "googleads.g.doubleclick.net",
        "adservice.google.com",
        "pagead2.googlesyndication.com",
        "securepubads.g.doubleclick.net",
        "www.google-analytics.com",
        "ssl.google-analytics.com",
        "static.doubleclick.net",
        "adclick.g.doubleclick.net",
        "tpc.googlesyndication.com",
        "analytics.google.com",
        "stats.g.doubleclick.net",
        "mc.yandex.ru",
        "ads.mopub.com",
        "ads.pubmatic.com",
        "ib.adnxs.com",
        "secure.adnxs.com",
        "ad.yieldmo.com",
        "ads.rubiconproject.com",
        "optimized-by.rubiconproject.com",
        "aax.amazon-adsystem.com",
        "c.amazon-adsystem.com",
        "s.amazon-adsystem.com",
        "pixel.ads-twitter.com",
        "ads-api.twitter.com",
        "connect.facebook.net",
        "an.facebook.com",
        "ads.exoclick.com",
        "syndication.exoclick.com",
        "main.exoclick.com",
        "ads.trafficjunky.net",
        "cdn.trafficjunky.net",
        "ads.popads.net",
        "serv1.popads.net",
        "popads.net",
        "popcash.net",
        "mgid.com",
        "jsc.mgid.com",
        "servicer.mgid.com",
        "outbrain.com",
        "widgets.outbrain.com",
        "taboola.com",
        "cdn.taboola.com",
        "trc.taboola.com",
        "adcolony.com",
        "applovin.com",
        "vungle.com",
        "unityads.unity3d.com"
    )

    /**
     * Substrings searched in the whole lowercased URL; a hit alone never blocks, because
     * isUrlSuspicious also needs "/ads/", "click" or "/out/".
     */
    private val adKeywords = listOf(
        "googleads",
        "doubleclick",
        "ads-pc",
        "ads.google",
        "adservice",
        "analytics",
        "adsystem",
        "popunder",
        "adserver",
        "ad-delivery",
        "adskeeper",
        "trafficjunky",
        "exoclick",
        "popads",
        "popcash",
        "amazon-adsystem",
        "adnxs",
        "openx",
        "pubmatic",
        "rubiconproject",
        "scorecardresearch",
        "quantserve",
        "moatads",
        "criteo",
        "smartadserver"
    )

    /**
     * Each call builds a new stream, since a stream can be read only once; the 204 status with an
     * empty body and no headers completes the request with no content.
     */
    private fun createEmptyResponse(): WebResourceResponse {
        return WebResourceResponse(
            "text/plain",
            "utf-8",
            204,
            "No Content",
            null,
            ByteArrayInputStream("".toByteArray())
        )
    }

    /**
     * Trace for "a.b.popads.net": it checks "a.b.popads.net", then "b.popads.net", then
     * "popads.net", which matches. For "x.com", "x.com" misses, and "com" has no dot, so it
     * returns false and a bare top-level label is never looked up. An empty host ends the loop at
     * once.
     */
    private fun isHostBlocked(host: String): Boolean {
        var currentHost = host
        // Check the host and each parent domain that still contains a dot
        while (currentHost.isNotEmpty()) {
            if (!currentHost.contains(".")) {
                return false
            }
            if (blockedHosts.contains(currentHost)) {
                return true
            }
            currentHost = currentHost.substringAfter(".", "")
        }
        return false
    }

    private fun isUrlSuspicious(url: String): Boolean {
        // Example: ".../analytics/collect" contains "analytics" but no marker, so it passes, while
        // ".../analytics/click?id=1" is blocked; "click" is a plain substring, so "clicked" counts
        // too.
        if (adKeywords.any { url.contains(it) }) {
            if (url.contains("/ads/") || url.contains("click") || url.contains("/out/")) {
                return true
            }
        }
        return false
    }

    fun shouldIntercept(request: WebResourceRequest?): WebResourceResponse? {
        if (request == null) return null
        // Locale.ROOT keeps lowercasing independent of the device locale, so matching against the
        // lowercase lists is case-insensitive everywhere.
        val url = request.url.toString().lowercase(Locale.ROOT)
        // A URL with no host gets "", which isHostBlocked rejects at once, but the keyword check
        // on the full URL still runs.
        val host = request.url.host?.lowercase(Locale.ROOT) ?: ""

        if (isHostBlocked(host) || isUrlSuspicious(url)) {
            Log.d(TAG, "Blocked: $url")
            return createEmptyResponse()
        }

        return null
    }

    /**
     * The script hides every match of each selector with !important styles. It runs once, then
     * every 500 ms until count reaches 21, about 10.5 seconds, and again on each DOM change under
     * body. Each selector has its own try/catch, so one the browser rejects skips only itself. It
     * also replaces window.open, alert, confirm and prompt with functions that return null.
     */
    fun getAdBlockJs(): String {
        return """
            (function() {
                function hideAds() {
                    var adSelectors = [
                        '.ad-container', '.ad-unit', '.ad-slot', '.ad-wrapper', '.adsbygoogle', 
                        'div[id^="google_ads_"]', 'div[id^="div-gpt-ad"]', '.advertisement', 
                        '.sponsored-post', '.promoted-content', '.sidebar-ads', '.footer-ads',
                        'amp-ad', 'ins.adsbygoogle', 'div[data-ad-client]', '.ad-banner',
                        '.ad-overlay', '.modal-ad', '.popup-ad', 'iframe[src*="ads"]',
                        'iframe[id*="google_ads"]', 'div[class^="ad-"]', 'div[class*=" ad-"]', 'div[id^="ad-"]',
                        '[class*="sponsored"]', '[id*="sponsored"]', 'aside:has(.ad)',
                        'div[class*="popunder"]', 'div[class*="popup"]', 'div[id*="pop-"]'
                    ];
                    adSelectors.forEach(function(selector) {
                        try {
                            document.querySelectorAll(selector).forEach(function(el) {
                                el.style.setProperty('display', 'none', 'important');
                                el.style.setProperty('visibility', 'hidden', 'important');
                                el.style.setProperty('opacity', '0', 'important');
                                el.style.setProperty('height', '0', 'important');
                                el.style.setProperty('width', '0', 'important');
                                el.style.setProperty('pointer-events', 'none', 'important');
                            });
                        } catch(e) {}
                    });
                }

                hideAds();
                
                // Repeatedly hide ads for a few seconds to catch late-loading ones
                var count = 0;
                var interval = setInterval(function() {
                    hideAds();
                    if (++count > 20) clearInterval(interval);
                }, 500);

                if (window.MutationObserver) {
                    var observer = new MutationObserver(function(mutations) {
                        hideAds();
                    });
                    observer.observe(document.body, { childList: true, subtree: true });
                }

                // Block annoying popups
                window.open = function() { return null; };
                window.alert = function() { return null; };
                window.confirm = function() { return null; };
                window.prompt = function() { return null; };
            })();
        """.trimIndent()
    }
}
