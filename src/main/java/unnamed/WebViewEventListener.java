/*
 * Two void callbacks, each given the WebViewContainer; shouldOverrideUrl also receives a Uri and a
 * UrlRequest.
 */
package unnamed;

import android.net.Uri;

public interface WebViewEventListener {
    void onPageReady(WebViewContainer webViewContainer);

    void shouldOverrideUrl(WebViewContainer webViewContainer, Uri uri, UrlRequest urlRequest);
}
