/*
 * Runs the Play Billing client for the three premium products and keeps the stored tier in line
 * with what Play reports. ensureConnection connects once, and on success loads product details
 * (subscriptions, then the lifetime product) into productDetailsById and restores existing
 * purchases. launchPurchaseFlow needs both a ready client and cached details. Its results come
 * back through onPurchasesUpdated to handlePurchase. handlePurchase and the restore path both go
 * through activateIfVerified, which maps the product to a SubscriptionType, verifies it, stores
 * the tier, updates isPremium and acknowledges it. The single BillingCallback set through
 * setBillingCallback receives setup, details, purchase and error events.
 */
package com.eldetia.cosmoscreenimagetranslate.service.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Google Play Billing (library 7) for the premium plans: two subscriptions and one lifetime
 * product. A purchase makes the user premium only after PurchaseVerifier has checked its
 * signature; the tier is kept by UserTierManager.
 */
class BillingManager private constructor(private val context: Context) : PurchasesUpdatedListener {

    interface BillingCallback {
        fun onBillingSetupFinished(isSuccess: Boolean)
        fun onProductDetailsLoaded(subscriptions: List<ProductDetails>, inAppProducts: List<ProductDetails>)
        fun onPurchaseCompleted(purchase: Purchase)
        fun onPurchaseError(error: String)
    }

    private val userTierManager = UserTierManager.getInstance(context)
    private val purchaseVerifier = PurchaseVerifier()
    /**
     * Registering this class as the listener sends every purchase result to onPurchasesUpdated.
     * Pending one-time purchases are allowed, and handlePurchase ignores them until their state
     * becomes PURCHASED.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    private var billingCallback: BillingCallback? = null
    /**
     * Stops a second startConnection while one is still pending. Both setup completion and
     * disconnection reset it.
     */
    private var isConnecting = false
    /**
     * Every details query fills this map by product ID, whatever the product type. getProductPrice
     * returns null and launchPurchaseFlow reports an error for any ID not yet cached.
     */
    private val productDetailsById = mutableMapOf<String, ProductDetails>()
    private var subscriptionDetails: List<ProductDetails> = emptyList()
    private var inAppDetails: List<ProductDetails> = emptyList()

    /**
     * Starts from the stored tier, so observers see premium before Play has answered.
     */
    private val _isPremium = MutableStateFlow(userTierManager.isPremiumUser())
    val isPremium: StateFlow<Boolean> = _isPremium.asStateFlow()

    fun setBillingCallback(callback: BillingCallback?) {
        billingCallback = callback
    }

    /**
     * A disconnect is not retried on its own. The next call that finds the client not ready starts
     * a new connection, and a successful setup reloads both details and purchases.
     */
    fun ensureConnection() {
        if (billingClient.isReady || isConnecting) return
        isConnecting = true
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                isConnecting = false
                val isSuccess = billingResult.responseCode == BillingClient.BillingResponseCode.OK
                Log.d(TAG, "Billing setup finished: ${billingResult.responseCode} ${billingResult.debugMessage}")
                billingCallback?.onBillingSetupFinished(isSuccess)
                if (isSuccess) {
                    queryProductDetails()
                    queryExistingPurchases()
                }
            }

            override fun onBillingServiceDisconnected() {
                isConnecting = false
                Log.d(TAG, "Billing service disconnected")
            }
        })
    }

    fun queryProductDetails() {
        // Without a ready client this only starts connecting; the setup callback then calls this
        // method again with a ready client.
        if (!billingClient.isReady) {
            ensureConnection()
            return
        }
        querySubscriptionsThenInApp()
    }

    private fun querySubscriptionsThenInApp() {
        // The in-app query runs only inside the subscription callback, so onProductDetailsLoaded
        // gets both lists together, once both queries have returned.
        queryDetails(SUBSCRIPTION_IDS, BillingClient.ProductType.SUBS) { subs ->
            subscriptionDetails = subs
            queryDetails(INAPP_IDS, BillingClient.ProductType.INAPP) { inApp ->
                inAppDetails = inApp
                billingCallback?.onProductDetailsLoaded(subscriptionDetails, inAppDetails)
            }
        }
    }

    private fun queryDetails(ids: List<String>, type: String, onResult: (List<ProductDetails>) -> Unit) {
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(ids.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            })
            .build()
        billingClient.queryProductDetailsAsync(params) { billingResult, detailsList ->
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                Log.w(TAG, "Product details query failed ($type): ${billingResult.debugMessage}")
            }
            detailsList.forEach { productDetailsById[it.productId] = it }
            onResult(detailsList)
        }
    }

    /** The formatted price of a loaded product (a subscription's base plan price), or null. */
    fun getProductPrice(productId: String): String? {
        val details = productDetailsById[productId] ?: return null
        // One-time products have a single price. For a subscription, the last pricing phase of its
        // first offer is used: with phases "Free" then "$4.99", the result is "$4.99".
        details.oneTimePurchaseOfferDetails?.let { return it.formattedPrice }
        return details.subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.lastOrNull()
            ?.formattedPrice
    }

    fun launchPurchaseFlow(activity: Activity, productId: String) {
        val details = productDetailsById[productId]
        // Both conditions are needed: details come only from a query on a connected client.
        if (!billingClient.isReady || details == null) {
            billingCallback?.onPurchaseError("Billing service not available. Please try again later.")
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // Subscriptions need an offer token, taken from their first offer; the lifetime product
        // has no subscription offers, so no token is set.
        details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams.build()))
            .build()
        val result = billingClient.launchBillingFlow(activity, flowParams)
        // OK here only means the flow was shown; the purchase itself arrives later in
        // onPurchasesUpdated.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            billingCallback?.onPurchaseError("Purchase failed: ${result.debugMessage}")
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> purchases?.forEach { handlePurchase(it) }
            BillingClient.BillingResponseCode.USER_CANCELED -> billingCallback?.onPurchaseError("Purchase canceled")
            // An owned item is handled by restoring purchases, which activates the tier from the
            // purchase Play already holds.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> queryExistingPurchases()
            else -> billingCallback?.onPurchaseError("Purchase failed: ${billingResult.debugMessage}")
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // Pending purchases stop here and are handled when a later update or restore reports them
        // as PURCHASED.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        if (!activateIfVerified(purchase)) {
            billingCallback?.onPurchaseError("Purchase verification failed")
            return
        }
        billingCallback?.onPurchaseCompleted(purchase)
    }

    /** Makes the user premium from a verified purchase and acknowledges it; false if unverified. */
    private fun activateIfVerified(purchase: Purchase): Boolean {
        // A purchase with none of the three known product IDs is rejected before signature
        // verification.
        val type = purchase.products.firstNotNullOfOrNull { subscriptionTypeOf(it) } ?: return false
        if (!purchaseVerifier.verifyPurchase(purchase)) return false
        userTierManager.setPremiumSubscription(type, purchase.purchaseToken)
        _isPremium.value = true
        // Purchases that are already acknowledged, as restored ones usually are, are not sent
        // again.
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.acknowledgePurchase(params) { handleAcknowledgeResponse(it) }
        }
        return true
    }

    /**
     * Reads the purchases Play holds (subscriptions, then one-time products). Only a complete
     * answer from a connected client changes the tier: no verified purchase means FREE.
     */
    fun queryExistingPurchases() {
        if (!billingClient.isReady) {
            ensureConnection()
            return
        }
        // queryPurchases calls onResult only on OK, so a failed subscription query skips both the
        // in-app query and the tier reset.
        queryPurchases(BillingClient.ProductType.SUBS) { subs ->
            queryPurchases(BillingClient.ProductType.INAPP) { inApp ->
                val active = (subs + inApp).filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                // none stops at the first purchase that activates. With [unverified monthly,
                // verified lifetime], monthly gives false and lifetime true, so the tier stays
                // LIFETIME and nothing is cleared.
                if (active.none { activateIfVerified(it) }) {
                    userTierManager.clearSubscriptionData()
                    _isPremium.value = false
                }
            }
        }
    }

    private fun queryPurchases(type: String, onResult: (List<Purchase>) -> Unit) {
        val params = QueryPurchasesParams.newBuilder().setProductType(type).build()
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                onResult(purchases)
            } else {
                Log.w(TAG, "Purchase query failed ($type): ${billingResult.debugMessage}")
            }
        }
    }

    fun validateAndRefreshSubscriptionStatus() {
        queryExistingPurchases()
    }

    /**
     * Any other ID gives null, which activateIfVerified treats as not a premium purchase.
     */
    private fun subscriptionTypeOf(productId: String): UserTierManager.SubscriptionType? = when (productId) {
        MONTHLY_ID -> UserTierManager.SubscriptionType.MONTHLY
        YEARLY_ID -> UserTierManager.SubscriptionType.YEARLY
        LIFETIME_ID -> UserTierManager.SubscriptionType.LIFETIME
        else -> null
    }

    companion object {
        private const val TAG = "BillingManager"
        private const val MONTHLY_ID = "cosmo_monthly_premium_subscription"
        private const val YEARLY_ID = "cosmo_yearly_premium_subscription"
        private const val LIFETIME_ID = "cosmo_lifetime_premium"
        private val SUBSCRIPTION_IDS = listOf(MONTHLY_ID, YEARLY_ID)
        private val INAPP_IDS = listOf(LIFETIME_ID)

        @Volatile
        private var INSTANCE: BillingManager? = null

        /**
         * Built once with the application context, so the singleton holds no Activity.
         */
        fun getInstance(context: Context): BillingManager {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingManager(context.applicationContext).also { INSTANCE = it }
            }
        }

        @JvmStatic
        fun handleAcknowledgeResponse(billingResult: BillingResult) {
            // The result is only logged; a failed acknowledgement does not undo the premium tier
            // already stored.
            Log.d(TAG, "Acknowledge purchase: ${billingResult.responseCode} ${billingResult.debugMessage}")
        }
    }
}
