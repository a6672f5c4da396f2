/*
 * Wraps a VastWebViewCallback. Six of its seven methods pass their arguments straight to the
 * delegate and return its results unchanged. onContainerReady is the exception: it passes the
 * object of type e given to the constructor in place of its own argument.
 */
package unnamed;

import android.view.ViewGroup;
import android.webkit.WebView;

public final class VastWebViewWrapper implements VastWebViewCallback {
    /**
     * The constructor's first argument, fixed for the wrapper's lifetime and handed to the
     * delegate by onContainerReady.
     */
    private final io.bidmachine.iab.vast.activity.e activity;
    private final VastWebViewCallback delegate;

    public VastWebViewWrapper(io.bidmachine.iab.vast.activity.e view, VastWebViewCallback vastWebViewCallback) {
        this.activity = view;
        this.delegate = vastWebViewCallback;
    }

    @Override
    public final void attachWebView(WebView webView) {
        this.delegate.attachWebView(webView);
    }

    @Override
    public final void onError(AdError adError) {
        this.delegate.onError(adError);
    }

    // Always forwards the wrapped view instead of the given container.
    @Override
    public final void onContainerReady(ViewGroup viewGroup) {
        this.delegate.onContainerReady(this.activity);
    }

    @Override
    public final void detachWebView(WebView webView) {
        this.delegate.detachWebView(webView);
    }

    @Override
    public final void onAdClicked() {
        this.delegate.onAdClicked();
    }

    @Override
    public final void onAdShown() {
        this.delegate.onAdShown();
    }

    @Override
    public final String transformUrl(String url) {
        return this.delegate.transformUrl(url);
    }
}
