/*
 * Hosts a Compose premium screen and keeps it current by writing Compose state fields from
 * UserTierManager, RewardedAdManager and BillingManager. onViewCreated gets the three managers,
 * reads an optional feature argument, refreshes status, registers a billing callback and asks for
 * product details, preloads a rewarded ad if one is not ready, and starts a 30-second refresh
 * loop. Screen events go to the purchase, restore, watch-ad and manage-subscription handlers.
 * Their results arrive later through callbacks, which check isAdded before writing state and fall
 * back to the application context for toasts. onDestroyView removes the billing callback so
 * BillingManager no longer calls into this fragment.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.premium

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.service.RewardedAdManager
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import com.eldetia.cosmoscreenimagetranslate.service.billing.BillingManager
import com.eldetia.cosmoscreenimagetranslate.util.NetworkUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PremiumFragment : Fragment() {

    /**
     * Set in onViewCreated. updateStatusDisplay and setupBilling use them, so both must run after
     * these assignments.
     */
    private lateinit var userTierManager: UserTierManager
    private lateinit var rewardedAdManager: RewardedAdManager
    private lateinit var billingManager: BillingManager

    /**
     * Captured in onAttach because the application context outlives the fragment. Async callbacks
     * can fire after detach, when context is null, and still need a context to show a toast.
     */
    private var appContext: Context? = null

    /**
     * Each field feeds one PremiumScreen parameter. setContent reads their .value, so assigning a
     * new value recomposes the screen. The fields belong to the fragment instance, so they keep
     * their values when the view is recreated.
     */
    private val isPremiumState = mutableStateOf(false)
    private val subscriptionTypeState = mutableStateOf<UserTierManager.SubscriptionType?>(null)
    private val autoModeTimeState = mutableStateOf("Restricted")
    private val batchTimeState = mutableStateOf("Restricted")
    private val libraryStudioTimeState = mutableStateOf("Restricted")
    /**
     * "Loading..." also works as a marker. handlePlanSelection compares the monthly price against
     * it to decide whether product details still have to be queried.
     */
    private val monthlyPriceState = mutableStateOf("Loading...")
    private val yearlyPriceState = mutableStateOf("Loading...")
    private val lifetimePriceState = mutableStateOf("Loading...")
    private val yearlySavingsState = mutableStateOf("")
    private val isBillingReadyState = mutableStateOf(false)
    private val adLoadingState = mutableStateOf(RewardedAdManager.LoadingState.NOT_LOADED)
    /**
     * Preselected feature taken from the "unlock_feature" argument, or null when the argument is
     * absent or invalid.
     */
    private val initialFeatureToUnlock = mutableStateOf<UserTierManager.FeatureType?>(null)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        appContext = context.applicationContext
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lambdas passed below capture this fragment, so every screen event runs one of the
        // private handlers.
        return ComposeView(requireContext()).apply {
            setContent {
                PremiumScreen(
                    isPremium = isPremiumState.value,
                    subscriptionType = subscriptionTypeState.value,
                    autoModeTime = autoModeTimeState.value,
                    batchTime = batchTimeState.value,
                    libraryStudioTime = libraryStudioTimeState.value,
                    monthlyPrice = monthlyPriceState.value,
                    yearlyPrice = yearlyPriceState.value,
                    lifetimePrice = lifetimePriceState.value,
                    yearlySavings = yearlySavingsState.value,
                    isBillingReady = isBillingReadyState.value,
                    adLoadingState = adLoadingState.value,
                    initialFeatureToUnlock = initialFeatureToUnlock.value,
                    onPlanSelected = { planType -> handlePlanSelection(planType) },
                    onWatchAdPressed = { featureType -> handleWatchAd(featureType) },
                    onRestorePressed = { handleRestorePurchases() },
                    onManageSubscriptionPressed = { handleManageSubscription() }
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the callback registered in setupBilling so later billing events do not reach a
        // fragment whose view is gone.
        billingManager.setBillingCallback(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userTierManager = UserTierManager.getInstance(requireContext())
        rewardedAdManager = RewardedAdManager.getInstance(requireContext())
        billingManager = BillingManager.getInstance(requireContext())

        // The argument must exactly match a FeatureType constant name, such as "AUTO_MODE". For
        // any other name, valueOf throws, the empty catch absorbs it, and the screen opens with
        // nothing preselected.
        arguments?.getString("unlock_feature")?.let { featureName ->
            try {
                initialFeatureToUnlock.value = UserTierManager.FeatureType.valueOf(featureName)
            } catch (e: Exception) { }
        }

        // Status is set before billing starts, so the tier and remaining times show before any
        // billing answer arrives.
        updateStatusDisplay()
        setupBilling()
        // Seeding the state from the manager means a cached ad shows as ready at once, with no new
        // load.
        adLoadingState.value = rewardedAdManager.getLoadingState()
        if (adLoadingState.value != RewardedAdManager.LoadingState.READY) {
            // This callback only switches between NOT_LOADED and READY. The isAdded checks drop
            // results that arrive after the fragment is detached.
            rewardedAdManager.preloadAd(object : RewardedAdManager.RewardedAdLoadCallback {
                override fun onAdFailedToLoad(error: String) {
                    if (isAdded) {
                        adLoadingState.value = RewardedAdManager.LoadingState.NOT_LOADED
                    }
                }
                override fun onAdLoaded() {
                    if (isAdded) {
                        adLoadingState.value = RewardedAdManager.LoadingState.READY
                    }
                }
            })
        }
        startStatusUpdateTimer()
    }

    /**
     * Pins the intent to the Play Store app. If no activity can handle it, startActivity throws,
     * and the catch retries the same URL without a package so any app that handles the link can
     * open it.
     */
    private fun handleManageSubscription() {
        val url = "https://play.google.com/store/account/subscriptions"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.setPackage("com.android.vending")

        try {
            startActivity(intent)
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    private fun handlePlanSelection(planType: String) {
        // Prefers the live context and falls back to appContext. Returns silently if neither
        // exists.
        val context = context ?: appContext ?: return

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show()
            return
        }
        billingManager.ensureConnection()
        // Maps the screen's plan key to a product ID. An unknown key gives "", which the next
        // check turns into a no-op.
        val productId = when (planType) {
            "monthly" -> "cosmo_monthly_premium_subscription"
            "yearly" -> "cosmo_yearly_premium_subscription"
            "lifetime" -> "cosmo_lifetime_premium"
            else -> ""
        }
        if (productId.isNotEmpty()) {
            // The monthly price is checked alone as the sign that no product details have loaded
            // yet. The query is sent, but the purchase flow below still launches without waiting
            // for it.
            if (monthlyPriceState.value == "Loading...") {
                Toast.makeText(context, context.getString(R.string.loading_subscriptions), Toast.LENGTH_SHORT).show()
                billingManager.queryProductDetails()
            }

            // launchPurchaseFlow needs the host activity. If the fragment is detached, nothing is
            // launched.
            activity?.let {
                billingManager.launchPurchaseFlow(it, productId)
            }
        }
    }

    private fun handleRestorePurchases() {
        val context = context ?: appContext ?: return

        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show()
            return
        }
        // The toast is shown before the query starts, so the user gets feedback at once while the
        // result arrives later.
        Toast.makeText(context, context.getString(R.string.restoring_purchases), Toast.LENGTH_SHORT).show()
        billingManager.ensureConnection()
        billingManager.queryExistingPurchases()
    }

    /**
     * Two paths. If an ad is cached, it is shown. Otherwise one is loaded, and onAdLoaded calls
     * this method again; that second pass repeats the network check and finds the ad ready.
     */
    private fun handleWatchAd(featureType: UserTierManager.FeatureType) {
        val context = context ?: appContext ?: return
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, "Network error", Toast.LENGTH_SHORT).show()
            return
        }

        // The when is exhaustive over FeatureType, so adding a constant forces an update here and
        // in grantAccess.
        val featureName = when(featureType) {
            UserTierManager.FeatureType.AUTO_MODE -> "Auto Mode"
            UserTierManager.FeatureType.BATCH_TRANSLATION -> "Batch Translation"
            UserTierManager.FeatureType.LIBRARY_STUDIO -> "Library & Studio"
            UserTierManager.FeatureType.BOOKMARK_BACKUP_RESTORE -> "Bookmark Backup/Restore"
        }

        activity?.let { hostActivity ->
            if (rewardedAdManager.isAdReady()) {
                rewardedAdManager.showRewardedAd(hostActivity, object : RewardedAdManager.RewardedAdShowCallback {
                    override fun onAdShown() { }
                    override fun onAdFailedToShow(error: String) {
                        val ctx = this@PremiumFragment.context ?: appContext
                        ctx?.let { Toast.makeText(it, it.getString(R.string.failed_to_show_ad, error), Toast.LENGTH_SHORT).show() }
                        if (isAdded) adLoadingState.value = RewardedAdManager.LoadingState.NOT_LOADED
                    }
                    // Access is granted before the status refresh, so the refreshed remaining time
                    // includes the new grant.
                    override fun onUserEarnedReward() {
                        grantAccess(featureType)
                        val ctx = this@PremiumFragment.context ?: appContext
                        ctx?.let { Toast.makeText(it, it.getString(R.string.reward_granted, featureName), Toast.LENGTH_LONG).show() }
                        if (isAdded) {
                            updateStatusDisplay()
                        }
                    }
                    override fun onAdDismissed() {
                        if (isAdded) updateStatusDisplay()
                        // Preloads the next ad without a callback. adLoadingState only picks up
                        // the new state on the next updateStatusDisplay, which reads
                        // getLoadingState.
                        rewardedAdManager.preloadAd()
                    }
                })
            } else {
                // Set before the load starts so the screen shows progress while loadRewardedAd
                // runs.
                adLoadingState.value = RewardedAdManager.LoadingState.LOADING
                rewardedAdManager.loadRewardedAd(object : RewardedAdManager.RewardedAdLoadCallback {
                    override fun onAdLoaded() {
                        if (isAdded) {
                            adLoadingState.value = RewardedAdManager.LoadingState.READY
                            handleWatchAd(featureType)
                        }
                    }
                    override fun onAdFailedToLoad(error: String) {
                        if (isAdded) adLoadingState.value = RewardedAdManager.LoadingState.NOT_LOADED
                        val ctx = this@PremiumFragment.context ?: appContext
                        ctx?.let { Toast.makeText(it, it.getString(R.string.ad_not_available_try_later), Toast.LENGTH_SHORT).show() }
                    }
                })
            }
        }
    }

    /**
     * Maps each rewarded feature to its temporary-grant method on UserTierManager.
     */
    private fun grantAccess(featureType: UserTierManager.FeatureType) {
        when(featureType) {
            UserTierManager.FeatureType.AUTO_MODE -> userTierManager.grantTemporaryAutoModeAccess()
            UserTierManager.FeatureType.BATCH_TRANSLATION -> userTierManager.grantTemporaryBatchAccess()
            UserTierManager.FeatureType.LIBRARY_STUDIO -> userTierManager.grantTemporaryLibraryStudioAccess()
            UserTierManager.FeatureType.BOOKMARK_BACKUP_RESTORE -> { }
        }
    }

    private fun setupBilling() {
        billingManager.setBillingCallback(object : BillingManager.BillingCallback {
            // The ready flag mirrors the setup result. Only a successful setup triggers the
            // product query.
            override fun onBillingSetupFinished(isSuccess: Boolean) {
                if (isAdded) {
                    isBillingReadyState.value = isSuccess
                    if (isSuccess) {
                        billingManager.queryProductDetails()
                    }
                }
            }

            override fun onProductDetailsLoaded(subscriptions: List<ProductDetails>, inAppProducts: List<ProductDetails>) {
                if (!isAdded) return

                // Uses the same product IDs as handlePlanSelection. A missing price becomes
                // "Unavailable", which also stops the "Loading..." check from querying again. The
                // two lists passed in are not read.
                monthlyPriceState.value = billingManager.getProductPrice("cosmo_monthly_premium_subscription") ?: "Unavailable"
                yearlyPriceState.value = billingManager.getProductPrice("cosmo_yearly_premium_subscription") ?: "Unavailable"
                lifetimePriceState.value = billingManager.getProductPrice("cosmo_lifetime_premium") ?: "Unavailable"
            }

            // The refresh flips isPremiumState, so the screen switches to its premium view.
            override fun onPurchaseCompleted(purchase: Purchase) {
                if (isAdded) {
                    updateStatusDisplay()
                }
                val ctx = context ?: appContext
                ctx?.let { Toast.makeText(it, "Premium Activated!", Toast.LENGTH_LONG).show() }
            }

            override fun onPurchaseError(error: String) {
                val ctx = context ?: appContext
                ctx?.let { Toast.makeText(it, error, Toast.LENGTH_SHORT).show() }
            }
        })

        // A connection and a product query are requested right after the callback is registered.
        // If setup finishes later and succeeds, onBillingSetupFinished queries again.
        billingManager.ensureConnection()
        billingManager.queryProductDetails()
    }

    private fun startStatusUpdateTimer() {
        // lifecycleScope is tied to the fragment's lifecycle. The loop checks isAdded before each
        // wait and after it, and stops once the fragment is detached.
        lifecycleScope.launch {
            while (isAdded) {
                // Because of the 30-second period, displayed remaining times can lag by up to 30
                // seconds between event-driven refreshes.
                delay(30_000)
                if (isAdded) updateStatusDisplay()
            }
        }
    }

    private fun updateStatusDisplay() {
        // Returns early when detached, because the managers and state should only be touched while
        // attached.
        if (!isAdded) return

        val isPremium = userTierManager.isPremiumUser()
        isPremiumState.value = isPremium
        subscriptionTypeState.value = userTierManager.getSubscriptionType()
        adLoadingState.value = rewardedAdManager.getLoadingState()

        // Without active temporary access, show the full duration a reward would grant
        val durationString = "${userTierManager.getAccessDurationHours()}h"
        // Premium users see "Unlimited". Otherwise the remaining-time string is shown as returned.
        // If it is "", "Expired" or "0s", the display falls back to the duration string; for
        // example, if getAccessDurationHours returns 2, it shows "2h".
        autoModeTimeState.value = if (isPremium) "Unlimited" else userTierManager.getRemainingAccessTime(UserTierManager.FeatureType.AUTO_MODE).takeUnless { it.isEmpty() || it == "Expired" || it == "0s" } ?: durationString
        batchTimeState.value = if (isPremium) "Unlimited" else userTierManager.getRemainingAccessTime(UserTierManager.FeatureType.BATCH_TRANSLATION).takeUnless { it.isEmpty() || it == "Expired" || it == "0s" } ?: durationString
        libraryStudioTimeState.value = if (isPremium) "Unlimited" else userTierManager.getRemainingAccessTime(UserTierManager.FeatureType.LIBRARY_STUDIO).takeUnless { it.isEmpty() || it == "Expired" || it == "0s" } ?: durationString
    }
}
