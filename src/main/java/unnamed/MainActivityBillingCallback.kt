package unnamed

import android.util.Log
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.eldetia.cosmoscreenimagetranslate.MainActivity
import com.eldetia.cosmoscreenimagetranslate.service.billing.BillingManager

/**
 * MainActivity's billing callback: the subscription state shown by the main screen is read again
 * once billing is set up and after every completed purchase.
 */
class MainActivityBillingCallback(
    private val billingManager: BillingManager,
    private val activity: MainActivity
) : BillingManager.BillingCallback {
    override fun onBillingSetupFinished(isSuccess: Boolean) {
        activity.runOnUiThread { activity.refreshSubscriptionStatus() }
    }

    override fun onProductDetailsLoaded(subscriptions: List<ProductDetails>, inAppProducts: List<ProductDetails>) {}

    override fun onPurchaseCompleted(purchase: Purchase) {
        activity.runOnUiThread { activity.refreshSubscriptionStatus() }
    }

    override fun onPurchaseError(error: String) {
        Log.e("MainActivity", "Billing error: $error")
    }
}
