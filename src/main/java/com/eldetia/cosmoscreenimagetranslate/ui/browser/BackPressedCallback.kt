package com.eldetia.cosmoscreenimagetranslate.ui.browser

import androidx.activity.OnBackPressedCallback

import com.eldetia.cosmoscreenimagetranslate.service.ads.InterstitialAdManager

/**
 * Back handler: leaves reader mode first, then goes back in the WebView,
 * otherwise shows an interstitial before leaving the screen.
 */
class BackPressedCallback(private val getFragmentWebViewTranslateFragment: WebviewTranslateFragment) : 
    OnBackPressedCallback(true) {
    
    /**
     * The order is deliberate: reader mode, then WebView history, then the interstitial before
     * leaving.
     */
    override fun handleOnBackPressed() {
        when {
            // 1. Priority: Exit reader mode first if active
            getFragmentWebViewTranslateFragment.isReaderModeActive -> {
                // Leaving reader mode uses up this back press, so the page and the fragment both
                // stay.
                getFragmentWebViewTranslateFragment.toggleReaderMode(false)
            }
            // 2. Navigate WebView backward if possible
            getFragmentWebViewTranslateFragment._binding?.webView?.canGoBack() == true -> {
                getFragmentWebViewTranslateFragment._binding?.webView?.goBack()
            }
            // 3. Show interstitial before exiting fragment
            else -> {
                // Use InterstitialAdManager with callback for back navigation
                val interstitialAdManager = InterstitialAdManager.getInstance(getFragmentWebViewTranslateFragment.requireContext())
                // Dismissed, failed to show and failed to load all end the same way, so leaving
                // never waits on an ad.
                interstitialAdManager.showInterstitialIfAppropriate(
                    getFragmentWebViewTranslateFragment.requireActivity(), 
                    "browser_exit", 
                    object : InterstitialAdManager.InterstitialAdCallback {
                        override fun onAdDismissed() {
                            // Disable callback and proceed with back navigation
                            isEnabled = false
                            // isEnabled must be false before dispatching again, or the dispatcher
                            // would call this callback again and loop.
                            getFragmentWebViewTranslateFragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                        override fun onAdFailedToShow(error: String) {
                            // Disable callback and proceed with back navigation
                            isEnabled = false
                            // Same exit as after a dismissed ad.
                            getFragmentWebViewTranslateFragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                        override fun onAdFailedToLoad(error: String) {
                            // Disable callback and proceed with back navigation
                            isEnabled = false
                            // Same exit as after a dismissed ad.
                            getFragmentWebViewTranslateFragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                        }
                    }
                )
            }
        }
    }
}
