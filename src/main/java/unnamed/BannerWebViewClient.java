/*
 * Routes a banner WebView's navigations to its owner instead of letting the WebView load them. A
 * request with a user gesture adds the view to the owner's M collection. The String overload then
 * forwards the URL to the owner's e method only for views found in M. Every navigation is
 * swallowed by returning true. If the renderer dies, the owner's p container is detached and
 * cleared.
 */
package unnamed;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public final class BannerWebViewClient extends WebViewClient {
    public final com.explorestack.iab.vast.activity.e activity;

    public BannerWebViewClient(com.explorestack.iab.vast.activity.e activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Remember views the user actually touched so their loads count as clicks
        if (request.hasGesture()) {
            this.activity.M.add(view);
        }

        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Once a page finishes, the view gets a transparent background and a software layer (layer
        // type 1).
        view.setBackgroundColor(0);
        view.setLayerType(1, null);
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        com.explorestack.iab.vast.activity.e activity = this.activity;
        FrameLayout container = activity.p;
        if (container != null) {
            ViewDetacher.detach(container);
            // Clearing p after detaching means a later crash finds null and skips the detach.
            activity.p = null;
        }

        // Returning true tells WebView the renderer crash was handled, so the app process is not
        // killed with it.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        com.explorestack.iab.vast.activity.e activity = this.activity;
        if (activity.M.contains(view)) {
            VastLogger.debug(activity.b, "banner clicked");
            activity.e(activity.q, url);
        }

        return true;
    }
}
