/*
 * Drives the watch-an-ad-to-unlock flow for feature buttons on a browser-screen binding. A click
 * passes premium and network checks and opens a confirmation dialog. It then disables the button
 * while an ad is obtained and shown through RewardedAdManager: shown at once if ready, awaited by
 * polling if a load is already running, or loaded on demand otherwise. The currentLoadingFeature
 * field is the state shared by these paths: every async callback, poll loop and timeout acts only
 * while it still holds that feature's name, and whichever path finishes first clears it. Earning
 * the reward grants temporary access through UserTierManager and asks the host to refresh its
 * status through onStatusUpdateNeeded.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.premium

import android.app.AlertDialog
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.databinding.FragmentBrowserBinding
import com.eldetia.cosmoscreenimagetranslate.service.RewardedAdManager
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import com.eldetia.cosmoscreenimagetranslate.util.NetworkUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Manages UI interactions for rewarded advertisements
 * Handles ad confirmation dialogs, loading states, and click listeners
 */
class RewardedAdUIManager(
    private val fragment: Fragment,
    private val binding: ViewBinding,
    private val userTierManager: UserTierManager,
    private val rewardedAdManager: RewardedAdManager,
    private var onStatusUpdateNeeded: () -> Unit
) {

    /**
     * LOADING_TIMEOUT_MS matches the polling budget in waitForAdToLoad (30 checks × 500 ms = 15
     * 000 ms), so both give up at about the same time.
     */
    companion object {
        private const val TAG = "RewardedAdUIManager"
        private const val LOADING_TIMEOUT_MS = 15000L // 15 seconds timeout
    }

    /**
     * Kept so that a newer request can dismiss the previous confirmation and cleanup can dismiss
     * whatever is still open.
     */
    private var confirmationDialog: AlertDialog? = null
    /**
     * Name of the feature whose ad is being fetched, or null when idle. Callbacks, the polling
     * loop and the timeout compare against it before touching the UI, so setting it to null
     * disarms all of them at once.
     */
    private var currentLoadingFeature: String? = null
    /**
     * Only one timeout is tracked; a new request cancels the previous one before starting its own.
     */
    private var loadingTimeoutJob: Job? = null

    /**
     * Sets up click listeners for all rewarded ad buttons
     */
    fun setupClickListeners() {
        // Auto Mode rewarded ad button (only in browser binding)
        if (binding is FragmentBrowserBinding && binding.autoMode != null) {
            // The smart cast on binding works because it is a private val. For any other binding
            // type, or a layout where a button is null, no listener is attached.
            binding.autoMode.setOnClickListener {
                // These featureName strings are matched literally by the retry branch in
                // showAdLoadFailureDialog, so a name changed here but not there stops Try Again
                // from doing anything for that feature.
                handleRewardedAdRequest(
                    featureName = "Auto Mode",
                    description = "Automatically translate text on your screen without manual intervention",
                    featureType = UserTierManager.FeatureType.AUTO_MODE
                )
            }
        }

        // Batch Translation rewarded ad button (only in browser binding)
        if (binding is FragmentBrowserBinding && binding.selectivePhotoTranslationMode != null) {
            binding.selectivePhotoTranslationMode.setOnClickListener {
                handleRewardedAdRequest(
                    featureName = "Batch Translation",
                    description = "Translate multiple images at once for faster processing",
                    featureType = UserTierManager.FeatureType.BATCH_TRANSLATION
                )
            }
        }

        // Library & Studio rewarded ad button
        if (binding is FragmentBrowserBinding && binding.libraryStudio != null) {
            binding.libraryStudio.setOnClickListener {
                handleRewardedAdRequest(
                    featureName = "Library & Studio",
                    description = "Access local library management and studio reader with enhanced accuracy",
                    featureType = UserTierManager.FeatureType.LIBRARY_STUDIO
                )
            }
        }
    }

    /**
     * Common handler for rewarded ad requests with network checks and confirmation
     */
    private fun handleRewardedAdRequest(
        featureName: String,
        description: String,
        featureType: UserTierManager.FeatureType
    ) {
        // Check if user is premium - premium users should not see ads
        if (userTierManager.isPremiumUser()) {
            // Premium users are turned away without any on-screen message; only a warning is
            // logged.
            Log.w(TAG, "Rewarded ad request from premium user - this shouldn't happen")
            return
        }

        // Check if network is available
        if (!NetworkUtils.isNetworkAvailable(fragment.requireContext())) {
            // The offline check runs before the dialog, so the user is not asked to confirm an ad
            // that cannot load.
            Toast.makeText(
                fragment.requireContext(),
                "Network error",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Show confirmation dialog
        showRewardedAdConfirmation(featureName, description) {
            // User confirmed, show loading and then ad
            showRewardedAdWithLoadingState(featureName, featureType)
        }
    }

    /**
     * Shows ad immediately when it's ready (for both preloaded and dynamically loaded ads)
     */
    private fun showAdImmediately(featureName: String, featureType: UserTierManager.FeatureType) {
        // Hide loading state and clear current loading
        showLoadingState(featureType, false)
        // Clearing the token here makes the still-running timeout job and any late load callback
        // do nothing. Without it, the user would get a timeout toast after the ad had already
        // appeared.
        currentLoadingFeature = null

        // Show rewarded ad
        rewardedAdManager.showRewardedAd(
            fragment.requireActivity(),
            object : RewardedAdManager.RewardedAdShowCallback {
                override fun onAdShown() {
                    Log.d(TAG, "$featureName ad shown")
                }

                override fun onAdFailedToShow(error: String) {
                    Log.e(TAG, "$featureName ad failed to show: $error")
                    // This only reports the error. The button was already re-enabled above, so the
                    // user can tap again.
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(R.string.ad_failed_to_load, error),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Refreshes status on every dismissal, whether or not a reward was earned.
                override fun onAdDismissed() {
                    Log.d(TAG, "$featureName ad dismissed")
                    // Trigger UI update immediately to refresh timers/status
                    onStatusUpdateNeeded()
                }

                override fun onUserEarnedReward() {
                    Log.d(TAG, "User earned $featureName reward")
                    // User earned reward, grant temporary access
                    grantFeatureAccess(featureType)
                    Toast.makeText(
                        fragment.requireContext(),
                        fragment.getString(
                            R.string.feature_access_granted_duration,
                            featureName,
                            userTierManager.getAccessDurationHours()
                        ),
                        Toast.LENGTH_LONG
                    ).show()
                    // Update UI immediately
                    onStatusUpdateNeeded()
                }
            }
        )
    }

    /**
     * Show professional dialog when ad fails to load
     */
    private fun showAdLoadFailureDialog(featureName: String, error: String) {
        // Try Again maps featureName back to its description and FeatureType and reruns the full
        // handleRewardedAdRequest path, including the premium and network checks and a new
        // confirmation dialog. A name that maps to an empty branch, or appears in no branch, only
        // closes the dialog.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle("Unable to Load Ad")
            .setMessage(
                "We couldn't load an ad for $featureName right now.\n\n" +
                "This might be due to:\n" +
                "• Poor network connection\n" +
                "• No ads available in your region\n" +
                "• Temporary server issues\n\n" +
                "Please try again in a few moments."
            )
            .setPositiveButton("Try Again") { dialog, _ ->
                dialog.dismiss()
                // Retry the ad request
                when (featureName) {
                    "Auto Mode" -> handleRewardedAdRequest(
                        featureName = featureName,
                        description = "Automatically translate text on your screen without manual intervention",
                        featureType = UserTierManager.FeatureType.AUTO_MODE
                    )
                    "Batch Translation" -> handleRewardedAdRequest(
                        featureName = featureName,
                        description = "Translate multiple images at once for faster processing",
                        featureType = UserTierManager.FeatureType.BATCH_TRANSLATION
                    )
                    "Bookmark Backup/Restore" -> {}
                    "Library & Studio" -> handleRewardedAdRequest(
                        featureName = featureName,
                        description = "Access local library management and studio reader with enhanced accuracy",
                        featureType = UserTierManager.FeatureType.LIBRARY_STUDIO
                    )
                }
            }
            .setNegativeButton("Later") { dialog, _ ->
                dialog.dismiss()
            }
            .setCancelable(true)
            .show()
    }

    /**
     * Shows a confirmation dialog before displaying rewarded ad
     *
     * @param featureName Name of the premium feature
     * @param description Description of what the feature does
     * @param onConfirm Callback when user confirms
     */
    private fun showRewardedAdConfirmation(
        featureName: String,
        description: String,
        onConfirm: () -> Unit
    ) {
        // Dismiss existing dialog if any
        confirmationDialog?.dismiss()

        // The hour count is read when the dialog opens, so the message shows the value at that
        // moment.
        val accessDuration = userTierManager.getAccessDurationHours()

        // create() is used instead of show() so the dialog instance can be stored for later
        // dismissal.
        confirmationDialog = AlertDialog.Builder(fragment.requireContext())
            .setTitle("Watch Ad to Unlock Feature?")
            .setMessage(
                "Feature: $featureName\n\n" +
                "$description\n\n" +
                "Watch a short ad to unlock this feature for $accessDuration hours. " +
                "You can use this feature unlimited times during the access period."
            )
            .setPositiveButton("Watch Ad") { dialog, _ ->
                dialog.dismiss()
                Log.d(TAG, "User confirmed watching ad for $featureName")
                // onConfirm runs only after the dialog is dismissed. Declining or cancelling never
                // starts a loading state or a timeout for that request.
                onConfirm()
            }
            .setNegativeButton("Later") { dialog, _ ->
                dialog.dismiss()
                Log.d(TAG, "User declined watching ad for $featureName")
            }
            .setCancelable(true)
            .create()

        confirmationDialog?.show()
    }

    /**
     * Shows rewarded ad with loading state - checks if ad is already loaded
     */
    private fun showRewardedAdWithLoadingState(
        featureName: String,
        featureType: UserTierManager.FeatureType
    ) {
        // Set current loading feature for timeout handling
        currentLoadingFeature = featureName

        // Show loading state in button
        showLoadingState(featureType, true)

        // Start timeout mechanism, replacing any earlier request's timeout
        loadingTimeoutJob?.cancel()
        // lifecycleScope ties this job to the fragment's lifecycle, so it is cancelled when the
        // fragment is destroyed. Example: Auto Mode is requested at t=0; if nothing has cleared
        // currentLoadingFeature by t=15 s, the button is re-enabled, the token is cleared and a
        // timeout toast appears.
        loadingTimeoutJob = fragment.lifecycleScope.launch {
            delay(LOADING_TIMEOUT_MS)
            // If still loading this feature after timeout, show error
            if (currentLoadingFeature == featureName) {
                showLoadingState(featureType, false)
                currentLoadingFeature = null
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.ad_loading_timeout),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // Check if ad is already loaded - show immediately
        if (rewardedAdManager.isAdReady()) {
            // The timeout starts before this check because showAdImmediately can run right away
            // and clear the token. The job then wakes up, sees the mismatch and does nothing.
            Log.d(TAG, "Ad is ready, showing immediately")
            showAdImmediately(featureName, featureType)
            return
        }

        // Ad not ready - check if it's currently loading
        if (rewardedAdManager.isAdLoading()) {
            // A load is already in flight, so no second load is started; its progress is watched
            // by polling instead.
            Log.d(TAG, "Ad is loading, waiting for completion")
            waitForAdToLoad(featureName, featureType)
            return
        }

        // Ad neither ready nor loading - load ad on demand
        Log.d(TAG, "Loading ad on demand for $featureName")
        // Both callbacks check the token first, so a load that finishes after the timeout or
        // cleanup neither shows the ad nor opens the failure dialog.
        rewardedAdManager.loadRewardedAd(object : RewardedAdManager.RewardedAdLoadCallback {
            override fun onAdLoaded() {
                if (currentLoadingFeature == featureName) {
                    Log.d(TAG, "Ad loaded successfully, showing now")
                    showAdImmediately(featureName, featureType)
                }
            }

            override fun onAdFailedToLoad(error: String) {
                if (currentLoadingFeature == featureName) {
                    Log.e(TAG, "Failed to load ad: $error")
                    showLoadingState(featureType, false)
                    currentLoadingFeature = null
                    // The button is reset and the token cleared before the dialog opens, so Try
                    // Again starts a fresh request from an idle state.
                    showAdLoadFailureDialog(featureName, error)
                }
            }
        })
    }

    /**
     * Waits for an ad that's currently loading to complete
     */
    private fun waitForAdToLoad(
        featureName: String,
        featureType: UserTierManager.FeatureType
    ) {
        // Polls every 500 ms for up to 30 rounds and stops early if the token changes (timeout,
        // cleanup or another request). If the ad is still loading after the last round, the loop
        // exits without touching the UI, and the timeout job started earlier handles the reset.
        fragment.lifecycleScope.launch {
            // Check ad status periodically while waiting
            var attempts = 0
            val maxAttempts = 30 // 15 seconds total (500ms * 30)

            while (attempts < maxAttempts && currentLoadingFeature == featureName) {
                delay(500) // Check every 500ms
                attempts++

                if (rewardedAdManager.isAdReady()) {
                    Log.d(TAG, "Ad became ready while waiting")
                    showAdImmediately(featureName, featureType)
                    return@launch
                }

                // This is checked after isAdReady so that a load which has just succeeded is not
                // mistaken for a failure.
                if (!rewardedAdManager.isAdLoading()) {
                    // Loading stopped without success - ad failed
                    Log.e(TAG, "Ad loading stopped without success")
                    showLoadingState(featureType, false)
                    currentLoadingFeature = null
                    showAdLoadFailureDialog(featureName, "Ad loading was interrupted")
                    return@launch
                }
            }
        }
    }

    /**
     * Shows or hides loading state for the button
     */
    private fun showLoadingState(featureType: UserTierManager.FeatureType, isLoading: Boolean) {
        // Loading dims the button to 60% alpha and disables it, so it cannot start a second
        // request; finishing restores full alpha and re-enables it. BOOKMARK_BACKUP_RESTORE has no
        // button here and changes nothing.
        when (featureType) {
            UserTierManager.FeatureType.AUTO_MODE -> {
                if (binding is FragmentBrowserBinding && binding.autoMode != null) {
                    if (isLoading) {
                        binding.autoMode.isEnabled = false
                        binding.autoMode.alpha = 0.6f
                    } else {
                        binding.autoMode.isEnabled = true
                        binding.autoMode.alpha = 1.0f
                    }
                }
            }
            UserTierManager.FeatureType.BATCH_TRANSLATION -> {
                if (binding is FragmentBrowserBinding && binding.selectivePhotoTranslationMode != null) {
                    if (isLoading) {
                        binding.selectivePhotoTranslationMode.isEnabled = false
                        binding.selectivePhotoTranslationMode.alpha = 0.6f
                    } else {
                        binding.selectivePhotoTranslationMode.isEnabled = true
                        binding.selectivePhotoTranslationMode.alpha = 1.0f
                    }
                }
            }
            UserTierManager.FeatureType.LIBRARY_STUDIO -> {
                if (binding is FragmentBrowserBinding && binding.libraryStudio != null) {
                    if (isLoading) {
                        binding.libraryStudio.isEnabled = false
                        binding.libraryStudio.alpha = 0.6f
                    } else {
                        binding.libraryStudio.isEnabled = true
                        binding.libraryStudio.alpha = 1.0f
                    }
                }
            }
            UserTierManager.FeatureType.BOOKMARK_BACKUP_RESTORE -> {}
        }
    }

    /**
     * Grants temporary access to the specified feature
     */
    private fun grantFeatureAccess(featureType: UserTierManager.FeatureType) {
        // Each FeatureType maps to its own UserTierManager grant; BOOKMARK_BACKUP_RESTORE grants
        // nothing in this class.
        when (featureType) {
            UserTierManager.FeatureType.AUTO_MODE -> {
                userTierManager.grantTemporaryAutoModeAccess()
            }
            UserTierManager.FeatureType.BATCH_TRANSLATION -> {
                userTierManager.grantTemporaryBatchAccess()
            }
            UserTierManager.FeatureType.LIBRARY_STUDIO -> {
                userTierManager.grantTemporaryLibraryStudioAccess()
            }
            UserTierManager.FeatureType.BOOKMARK_BACKUP_RESTORE -> {}
        }
    }

    /**
     * Clean up resources and cancel any ongoing operations
     */
    fun cleanup() {
        // Clearing the token here makes pending load callbacks, the polling loop and the timeout
        // check fail, so none of them touch the UI afterwards.
        confirmationDialog?.dismiss()
        confirmationDialog = null
        currentLoadingFeature = null
    }
}
