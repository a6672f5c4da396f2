/*
 * Wraps the Appodeal rewarded video SDK in a process-wide singleton that tracks whether an ad is
 * ready and relays SDK events to one stored load callback and one stored show callback.
 * Initialization must finish before loading, and loadRewardedAd waits for initialize when needed.
 * After a load is recorded, the SDK listener clears the loading flag, publishes the state on
 * adState, then calls the stored callback once and drops it. showRewardedAd shows at once when the
 * SDK has an ad; otherwise it starts a load whose success calls showRewardedAd again.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.app.Activity
import android.content.Context
import android.util.Log
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RewardedVideoCallbacks
import com.eldetia.cosmoscreenimagetranslate.util.NetworkUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Appodeal-only implementation for Rewarded Ads.
 *
 * - Tries fallback if the first load fails
 * - Exposes a StateFlow for UI
 * - Forwards Appodeal rewarded video callbacks:
 *   onRewardedVideoLoaded(isPrecache), onRewardedVideoFailedToLoad(),
 *   onRewardedVideoFinished(amount, currency), onRewardedVideoShowFailed(),
 *   onRewardedVideoShown(), onRewardedVideoClosed(finished), onRewardedVideoClicked()
 */
class RewardedAdManager private constructor(private val context: Context) {

    /**
     * These values are published through adState; getLoadingState works out the current one each
     * time instead of storing it.
     */
    enum class LoadingState { NOT_LOADED, LOADING, READY }

    /**
     * Only updateState writes this, so it changes only where updateState is called and can lag
     * behind what Appodeal reports in between.
     */
    private val _adState = MutableStateFlow(LoadingState.NOT_LOADED)
    val adState: StateFlow<LoadingState> = _adState.asStateFlow()

    private var isInitialized = false
    private var isLoading = false
    private var usingFallbackAds = false
    /**
     * Reset by each load attempt and on close, so onRewardedVideoFailedToLoad holds back exactly
     * one failure before reporting it.
     */
    private var hasTriedFallback = false

    // Session-scoped callbacks (updated on each load/show attempt)
    private var lastLoadCallback: RewardedAdLoadCallback? = null
    /**
     * A new attempt that gets past the early returns replaces its slot, and the caller stored
     * before it is not notified.
     */
    private var lastShowCallback: RewardedAdShowCallback? = null

    /**
     * Callback interface for ad loading
     */
    interface RewardedAdLoadCallback {
        fun onAdLoaded()
        fun onAdFailedToLoad(error: String)
    }

    // --- Public API ---

    fun isAdReady(): Boolean = Appodeal.canShow(Appodeal.REWARDED_VIDEO)

    fun isAdLoading(): Boolean = isLoading

    /**
     * READY is checked first, so an ad the SDK can show reports READY even while isLoading is
     * still true.
     */
    fun getLoadingState(): LoadingState =
        when {
            isAdReady() -> LoadingState.READY
            isLoading -> LoadingState.LOADING
            else -> LoadingState.NOT_LOADED
        }

    /**
     * Initialize Rewarded ads. Safe to call multiple times.
     */
    fun initialize(callback: (() -> Unit)? = null) {
        // The flag is set only in the completion block below, so this shortcut applies only after
        // initialization has finished.
        if (isInitialized) { callback?.invoke(); return }
        Appodeal.disableNetwork("amazon")
        Appodeal.initialize(
            context,
            "YOUR_APPODEAL_APP_KEY",
            Appodeal.REWARDED_VIDEO
        ) {
            isInitialized = true
            // The SDK listener is registered only once initialization completes; before that, no
            // SDK event reaches the stored callbacks.
            setupCallbacks()
            updateState()
            callback?.invoke()
        }
    }

    /**
     * Start loading a rewarded ad if not already loading.
     */
    fun loadRewardedAd(callback: RewardedAdLoadCallback? = null) {
        if (isLoading) return
        if (!isInitialized) {
            // The load is deferred: on completion runLoadRewardedAdCallback calls this method
            // again with isInitialized now true, and isLoading stays false in the meantime.
            initialize { runLoadRewardedAdCallback(this, callback) }
            return
        }
        // When the network check fails, the caller gets a failure at once and no flag or state
        // changes.
        if (!NetworkUtils.isNetworkSuitableForAds(context)) {
            callback?.onAdFailedToLoad("Network connection required for ads")
            return
        }
        // The result arrives through onRewardedVideoLoaded or onRewardedVideoFailedToLoad, which
        // clear this flag and call lastLoadCallback.
        isLoading = true
        lastLoadCallback = callback
        hasTriedFallback = false
        usingFallbackAds = false
        updateState()
        return
    }

    /**
     * Convenience: load only if not already ready/loading.
     */
    fun preloadAd(callback: RewardedAdLoadCallback? = null) {
        when {
            isAdReady() -> callback?.onAdLoaded()
            // The running load keeps its own callback, so this caller's callback is dropped and
            // never invoked.
            isLoading -> Unit
            else -> loadRewardedAd(callback)
        }
    }

    /**
     * Callback interface for ad presentation
     */
    interface RewardedAdShowCallback {
        fun onAdShown()
        fun onAdDismissed()
        fun onAdFailedToShow(error: String)
        fun onUserEarnedReward()
        fun onAdClicked() = Unit   // default no-op
        fun onAdImpression() = Unit
    }

    /**
     * Show the rewarded ad. If not ready, it will load and callbacks will reflect failures.
     */
    fun showRewardedAd(activity: Activity, callback: RewardedAdShowCallback? = null) {
        if (!NetworkUtils.isNetworkSuitableForAds(activity)) {
            callback?.onAdFailedToShow("Network connection required for ads")
            return
        }
        // The callback is stored only when a show is actually issued, so the SDK show events go to
        // this caller.
        if (Appodeal.canShow(Appodeal.REWARDED_VIDEO)) {
            lastShowCallback = callback
            Appodeal.show(activity, Appodeal.REWARDED_VIDEO)
            return
        }

        if (!isLoading) {
            // On success this calls showRewardedAd again, which now finds canShow true and shows
            // the ad; a load failure becomes onAdFailedToShow.
            loadRewardedAd(object : RewardedAdLoadCallback {
                override fun onAdLoaded() = showRewardedAd(activity, callback)
                override fun onAdFailedToLoad(error: String) {
                    callback?.onAdFailedToShow("Unable to load ad. Please try again.")
                }
            })
        } else {
            // The load already in progress is not awaited; the caller is told to try again.
            callback?.onAdFailedToShow("Ad is loading. Please wait a moment.")
        }
    }

    /**
     * This does not call updateState, so adState keeps its last value until the next update.
     */
    fun cleanup() {
        isLoading = false
        lastLoadCallback = null
        lastShowCallback = null
    }

    // --- Private helpers ---

    private fun setupCallbacks() {
        Appodeal.setRewardedVideoCallbacks(object : RewardedVideoCallbacks {

            // LOAD: (isPrecache: Boolean)
            override fun onRewardedVideoLoaded(isPrecache: Boolean) {
                isLoading = false
                updateState()
                // The try/catch stops an exception in client code from escaping into the SDK
                // callback and makes sure the slot below is still cleared.
                try { lastLoadCallback?.onAdLoaded() } catch (t: Throwable) {
                    Log.e(TAG, "Error invoking onAdLoaded callback", t)
                }
                // Cleared so that a later load event cannot fire this callback a second time.
                lastLoadCallback = null
            }

            // LOAD FAIL: ()
            override fun onRewardedVideoFailedToLoad() {
                // Try fallback ONCE per attempt
                if (!hasTriedFallback) {
                    // On the first failure of an attempt, testing mode is switched on and the
                    // method returns with isLoading still true and the callback still pending. On
                    // a second failure it falls through, so the sequence fail, fail gives exactly
                    // one onAdFailedToLoad.
                    hasTriedFallback = true
                    usingFallbackAds = true
                    Appodeal.setTesting(true)
                    // keep isLoading=true
                    return
                }
                isLoading = false
                usingFallbackAds = false
                updateState()
                try { lastLoadCallback?.onAdFailedToLoad("Failed to load rewarded video") } catch (t: Throwable) {
                    Log.e(TAG, "Error invoking onAdFailedToLoad callback", t)
                }
                lastLoadCallback = null
            }

            // Show: ()
            override fun onRewardedVideoShown() {
                // The slot is kept because the finished and closed events for the same show still
                // follow.
                try { lastShowCallback?.onAdShown() } catch (t: Throwable) {
                    Log.e(TAG, "Error invoking onAdShown callback", t)
                }
            }

            // Finished/Reward: (amount: Double, currency: String)
            override fun onRewardedVideoFinished(amount: Double, currency: String) {
                // Amount and currency are not passed on; the client only learns that a reward was
                // earned.
                try { lastShowCallback?.onUserEarnedReward() } catch (t: Throwable) {
                    Log.e(TAG, "Error invoking onUserEarnedReward callback", t)
                }
            }

            // Show FAIL: ()
            override fun onRewardedVideoShowFailed() {
                updateState()
                try { lastShowCallback?.onAdFailedToShow("Failed to show rewarded video") } catch (t: Throwable) {
                    Log.e(TAG, "Error invoking onAdFailedToShow callback", t)
                }
                // Cleared here, so a close event after a failed show does not produce
                // onAdDismissed.
                lastShowCallback = null
            }

            // Optional: Clicked: ()
            override fun onRewardedVideoClicked() {
                try { lastShowCallback?.onAdClicked() } catch (t: Throwable) {
                    Log.e(TAG, "Error invoking onAdClicked callback", t)
                }
            }

            // Optional: Expired: ()
            override fun onRewardedVideoExpired() {
                updateState()
            }

            // Optional: Closed: (finished: Boolean)
            override fun onRewardedVideoClosed(finished: Boolean) {
                // Resets the single retry after any shown ad closes.
                hasTriedFallback = false
                updateState()
                try { lastShowCallback?.onAdDismissed() } catch (t: Throwable) {
                    Log.e(TAG, "Error invoking onAdDismissed callback", t)
                }
                lastShowCallback = null
            }
        })
    }

    /**
     * Works the state out from the SDK and isLoading instead of setting a fixed value.
     */
    private fun updateState() { _adState.value = getLoadingState() }

    companion object {
        private const val TAG = "RewardedAdManager"

        @Volatile
        private var INSTANCE: RewardedAdManager? = null

        fun getInstance(context: Context): RewardedAdManager {
            // The @Volatile read outside the lock and the second check inside it make concurrent
            // first calls build only one instance.
            return INSTANCE ?: synchronized(this) {
                // The application context is stored so the singleton does not keep an Activity
                // passed by a caller.
                INSTANCE ?: RewardedAdManager(context.applicationContext).also { INSTANCE = it }
            }
        }

        /** The load that runs once initialization completes. */
        @JvmStatic
        fun runLoadRewardedAdCallback(manager: RewardedAdManager, callback: RewardedAdLoadCallback?): Any {
            // It returns Unit typed as Any, and the initialize completion block ignores that
            // result.
            manager.loadRewardedAd(callback)
            return Unit
        }

        // Optional keyword filters
        private val FALLBACK_ERROR_MESSAGES = setOf(
            "account not approved",
            "no fill",
            "no ad",
            "unavailable",
            "no ads available"
        )
    }
}
