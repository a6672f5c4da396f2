/*
 * Compose UI for the premium offer. Every action leaves through a callback, and prices, remaining
 * times and the ad loading state come in as plain parameters. Three pieces of local state drive
 * it: the chosen plan key (yearly by default), the pending ad confirmation, and a waitingForAd
 * flag that disables all trial buttons after an ad is confirmed. A LaunchedEffect clears that flag
 * through hideAdOnIdle once the ad state is no longer LOADING. planLabel and featureLabel map keys
 * to string resources, and the top-level helpers write into the MutableState holders and return
 * Unit typed as Any.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.premium

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eldetia.cosmoscreenimagetranslate.R
import com.eldetia.cosmoscreenimagetranslate.service.RewardedAdManager
import com.eldetia.cosmoscreenimagetranslate.service.UserTierManager

/**
 * Plan keys handed to onPlanSelected and used for labels; planLabel also matches them against
 * lowercased SubscriptionType names.
 */
private const val PLAN_MONTHLY = "monthly"
private const val PLAN_YEARLY = "yearly"
private const val PLAN_LIFETIME = "lifetime"

/**
 * The premium screen: the user's status, the plans with the prices billing gave (PremiumFragment
 * passes "Loading..." until they come), purchase, restore, and the rewarded-ad trials with the
 * time left on each. A trial asks for confirmation before the ad; [initialFeatureToUnlock] opens
 * that confirmation at once.
 */
@Composable
fun PremiumScreen(
    isPremium: Boolean,
    subscriptionType: UserTierManager.SubscriptionType?,
    autoModeTime: String,
    batchTime: String,
    libraryStudioTime: String,
    monthlyPrice: String,
    yearlyPrice: String,
    lifetimePrice: String,
    yearlySavings: String,
    isBillingReady: Boolean,
    adLoadingState: RewardedAdManager.LoadingState,
    initialFeatureToUnlock: UserTierManager.FeatureType?,
    onPlanSelected: (String) -> Unit,
    onWatchAdPressed: (UserTierManager.FeatureType) -> Unit,
    onRestorePressed: () -> Unit,
    onManageSubscriptionPressed: () -> Unit
) {
    // Plain remember: the pick survives recomposition only and starts at yearly whenever the
    // screen is composed anew.
    val selectedPlan = remember { mutableStateOf(PLAN_YEARLY) }
    // Read only on first composition, so a premium user never gets the pre-opened confirmation,
    // and later changes to initialFeatureToUnlock or isPremium do not reopen it.
    val adConfirmation = remember { mutableStateOf(initialFeatureToUnlock.takeUnless { isPremium }) }
    // Set true when an ad is confirmed and cleared by hideAdOnIdle.
    val waitingForAd = remember { mutableStateOf(false) }
    // Re-runs whenever the ad state or the flag changes, and clears the flag whenever the state
    // read then is not LOADING.
    LaunchedEffect(adLoadingState, waitingForAd.value) { hideAdOnIdle(adLoadingState, waitingForAd) }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Icon(Icons.Filled.WorkspacePremium, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                appNameText()
                if (isPremium) activeStatusDescriptionText() else freeStatusDescriptionText()
                // The plan line needs both premium and a non-null type. Its label comes from the
                // lowercased enum name, so a name that lowercases to "yearly" gives plan_yearly.
                if (isPremium && subscriptionType != null) {
                    Text(stringResource(R.string.premium_current_plan, stringResource(planLabel(subscriptionType.name.lowercase()))))
                }
            }
        }

        // Premium users get only the manage button; plan cards and the purchase button are shown
        // to free users.
        if (isPremium) {
            OutlinedButton(onClick = onManageSubscriptionPressed, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.manage_subscription))
            }
        } else {
            Text(stringResource(R.string.premium_choose_plan), style = MaterialTheme.typography.titleMedium)
            // Savings text goes only to the yearly card; the empty string hides that line on the
            // other two.
            PlanCard(PLAN_MONTHLY, monthlyPrice, "", selectedPlan.value == PLAN_MONTHLY) { selectedPlan.value = PLAN_MONTHLY }
            PlanCard(PLAN_YEARLY, yearlyPrice, yearlySavings, selectedPlan.value == PLAN_YEARLY) { selectYearlyPlan(selectedPlan) }
            PlanCard(PLAN_LIFETIME, lifetimePrice, "", selectedPlan.value == PLAN_LIFETIME) { selectLifetimePlan(selectedPlan) }
            // Sends the selected key, one of "monthly", "yearly" or "lifetime".
            Button(onClick = { onPlanSelected(selectedPlan.value) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.go_premium))
            }
            if (!isBillingReady) {
                Text(stringResource(R.string.loading_subscriptions), style = MaterialTheme.typography.bodySmall)
            }
        }
        // Restore is offered to premium and free users alike.
        TextButton(onClick = onRestorePressed, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.restore_purchases))
        }

        Text(stringResource(R.string.premium_trials_title), style = MaterialTheme.typography.titleMedium)
        // Trial buttons are disabled for premium users and while an ad is awaited. A tap only
        // opens the confirmation; the ad is requested from its confirm button.
        TrialRow(R.string.feature_auto_mode, autoModeTime, adLoadingState, !isPremium && !waitingForAd.value) {
            adConfirmation.value = UserTierManager.FeatureType.AUTO_MODE
        }
        TrialRow(R.string.feature_batch_translation, batchTime, adLoadingState, !isPremium && !waitingForAd.value) {
            adConfirmation.value = UserTierManager.FeatureType.BATCH_TRANSLATION
        }
        TrialRow(R.string.feature_library_studio, libraryStudioTime, adLoadingState, !isPremium && !waitingForAd.value) {
            adConfirmation.value = UserTierManager.FeatureType.LIBRARY_STUDIO
        }
    }

    // A non-null adConfirmation shows the dialog. Confirm clears it, sets waitingForAd and then
    // calls onWatchAdPressed with the captured feature; dismiss and cancel only clear it.
    adConfirmation.value?.let { feature ->
        AlertDialog(
            onDismissRequest = { dismissAdConfirmation(adConfirmation) },
            title = { Text(stringResource(R.string.premium_watch_ad_title, stringResource(featureLabel(feature)))) },
            text = { Text(stringResource(R.string.premium_watch_ad_message)) },
            confirmButton = {
                TextButton(onClick = {
                    adConfirmation.value = null
                    waitingForAd.value = true
                    onWatchAdPressed(feature)
                }) { Text(stringResource(R.string.watch_ad)) }
            },
            dismissButton = {
                TextButton(onClick = { dismissAdConfirmation(adConfirmation) }) { Text(stringResource(R.string.cancel)) }
            }
        )
    }
}

@Composable
private fun PlanCard(plan: String, price: String, savings: String, selected: Boolean, onClick: () -> Unit) {
    // A selected card gets a 2dp primary border and the others a 1dp outline; the whole card is
    // the click target.
    OutlinedCard(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline)
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(stringResource(planLabel(plan)), style = MaterialTheme.typography.titleSmall)
                if (savings.isNotEmpty()) Text(savings, color = MaterialTheme.colorScheme.primary)
            }
            Text(price)
        }
    }
}

/**
 * One trial row: the feature label, its status line and a watch-ad button whose enabled flag comes
 * from the caller.
 */
@Composable
private fun TrialRow(
    labelRes: Int,
    remainingTime: String,
    adLoadingState: RewardedAdManager.LoadingState,
    enabled: Boolean,
    onWatchAd: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(stringResource(labelRes))
            TrialStatusText(adLoadingState, remainingTime)
        }
        OutlinedButton(onClick = onWatchAd, enabled = enabled) { Text(stringResource(R.string.watch_ad)) }
    }
}

/** The feature's access time, or that an ad is loading. */
@Composable
private fun TrialStatusText(adLoadingState: RewardedAdManager.LoadingState, remainingTime: String) {
    // The ad state is shared by every row, so while it is LOADING all three rows show the loading
    // text instead of their remaining time.
    val text = if (adLoadingState == RewardedAdManager.LoadingState.LOADING) stringResource(R.string.ad_loading) else remainingTime
    Text(text, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

/**
 * Any key other than monthly or yearly falls to the lifetime label, including a subscription name
 * that matches neither.
 */
private fun planLabel(plan: String): Int = when (plan) {
    PLAN_MONTHLY -> R.string.plan_monthly
    PLAN_YEARLY -> R.string.plan_yearly
    else -> R.string.plan_lifetime
}

/**
 * AUTO_MODE and BATCH_TRANSLATION are matched; every other feature type gets the library studio
 * label.
 */
private fun featureLabel(feature: UserTierManager.FeatureType): Int = when (feature) {
    UserTierManager.FeatureType.AUTO_MODE -> R.string.feature_auto_mode
    UserTierManager.FeatureType.BATCH_TRANSLATION -> R.string.feature_batch_translation
    else -> R.string.feature_library_studio
}

// The screen's state changes below return Unit as an object because unnamed/ComposeFunctionInvoker
// and unnamed/DispatchingThunk hand their result on.

/** After a trial was asked for, its buttons come back once no ad is loading. */
fun hideAdOnIdle(adLoadingState: RewardedAdManager.LoadingState, waitingForAd: MutableState<Boolean>): Any {
    // Any state other than LOADING clears the flag; while LOADING the flag is left as it is, true
    // or false.
    if (adLoadingState != RewardedAdManager.LoadingState.LOADING) waitingForAd.value = false
    return Unit
}

/**
 * Same write as the monthly card's inline lambda, here for the yearly key.
 */
fun selectYearlyPlan(selectedPlan: MutableState<String>): Any {
    selectedPlan.value = PLAN_YEARLY
    return Unit
}

/**
 * Same write, for the lifetime key.
 */
fun selectLifetimePlan(selectedPlan: MutableState<String>): Any {
    selectedPlan.value = PLAN_LIFETIME
    return Unit
}

/**
 * Clearing the holder hides the confirmation dialog without requesting an ad.
 */
fun dismissAdConfirmation(adConfirmation: MutableState<UserTierManager.FeatureType?>): Any {
    adConfirmation.value = null
    return Unit
}
