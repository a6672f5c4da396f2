/*
 * Lets one Function0 class stand in for many small no-argument callbacks. Each instance stores a
 * case number and two captured values, and invoke switches on that number to make one helper call
 * with those values, returning its result as Object. The fields never change after construction,
 * so every call to invoke repeats the same call with the same target and argument. Types are
 * checked only by the casts inside each branch, so a mismatched pairing fails with
 * ClassCastException when invoke runs, not when the instance is built.
 */
package unnamed;

import android.view.View;

import com.eldetia.cosmoscreenimagetranslate.MainActivity;
import com.eldetia.cosmoscreenimagetranslate.data.CategoryEntity;
import com.eldetia.cosmoscreenimagetranslate.data.LibraryRootEntity;
import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity;
import com.eldetia.cosmoscreenimagetranslate.service.RewardedAdManager;
import com.eldetia.cosmoscreenimagetranslate.service.ads.AppOpenAdManager;
import com.eldetia.cosmoscreenimagetranslate.service.ads.ConsentManager;
import com.eldetia.cosmoscreenimagetranslate.service.ads.InterstitialAdManager;
import com.eldetia.cosmoscreenimagetranslate.service.ads.NativeAdManager;
import com.eldetia.cosmoscreenimagetranslate.ui.MainComposeScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BookmarkComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserTranslateScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserTranslateViewModel;
import com.eldetia.cosmoscreenimagetranslate.ui.common.CommonUIComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.LibraryScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.LibrarySort;
import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailViewModel;
import com.eldetia.cosmoscreenimagetranslate.ui.library.components.LibraryFilterSheetKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.components.LibraryGridComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.premium.PremiumScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.screen.ScreenTranslationScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.screen.ScreenTranslationViewModel;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.Ao;
import com.renlarix.sdk.RenlaRixBannerAd;
import com.renlarix.sdk.RenlaRixInterstitialAd;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.renlarix.sdk.RenlaRixRewardedAd;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNamingStrategy;
import kotlinx.serialization.json.internal.JsonNamesMapKt;

/**
 * Instances can be invoked any number of times; nothing here guards against calls from several
 * threads, so any thread safety depends on the helper that the chosen branch calls.
 */
public final class DispatchingThunk implements Function0 {
    /**
     * Values 0 to 28 select a named branch; every other value, negatives included, runs the
     * default branch.
     */
    public final int caseId;
    /**
     * Usually the receiver or first parameter of the helper. Cases 4 and 8 reverse this and pass
     * the argument before the target.
     */
    public final Object target;
    /**
     * Second value handed to the helper. Its expected type depends entirely on caseId.
     */
    public final Object argument;

    public DispatchingThunk(int caseId, Object target, Object argument) {
        this.caseId = caseId;
        this.target = target;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int caseId = this.caseId;
        Object argument = this.argument;
        Object target = this.target;
        // Each branch casts both fields to the types its helper needs. For example, caseId 26
        // requires a Regex target and a String argument.
        switch (caseId) {
            case 0:
                return Ao.a((View) target, (com.inmobi.media.zo) argument);
            case 1:
                // Cases 1, 7, 24 and 27 each pair an ad manager, as target, with that manager's
                // own callback type, as argument.
                return AppOpenAdManager.startLoadingAd((AppOpenAdManager) target, (AppOpenAdManager.AppOpenAdCallback) argument);
            case 2:
                // Cases 2, 12 and 16 hand the argument to a stored Function1 target through a
                // helper.
                return BookmarkComponentsKt.invokeMangaCallback((Function1) target, (MangaEntity) argument);
            case 3:
                return BrowserTranslateScreenKt.updateBrowserState((BrowserTranslateViewModel) target, (MutableState) argument);
            case 4:
                // Parameter order is reversed here: the raw argument goes first and the Function1
                // target second.
                return CommonUIComponentsKt.invokeSelectionCallback(argument, (Function1) target);
            case 5:
                // The serializer's descriptor: the one it was given, or one built from the enum
                // values in array order.
                return ((EnumSerializer) target).getDescriptor();
            case 6:
                return InMobiBanner.a((InMobiBanner) target, (byte[]) argument);
            case 7:
                return InterstitialAdManager.startLoadingAd((InterstitialAdManager) target, (InterstitialAdManager.InterstitialAdCallback) argument);
            case 8:
                // The argument is the Json instance and is passed first; the target supplies the
                // descriptor.
                return JsonNamesMapKt.deserializationNamesMap((Json) argument, (SerialDescriptor) target);
            case 9:
                // Json.Default is used instead of a Json taken from the fields, and the argument
                // only supplies the naming strategy.
                return JsonNamesMapKt.serializationNamesIndices((SerialDescriptor) target, Json.Default, (JsonNamingStrategy) argument);
            case 10:
                return LibraryFilterSheetKt.selectSourceRoot((LibraryRootEntity) target, (MutableState) argument);
            case 11:
                return LibraryFilterSheetKt.toggleCategory((CategoryEntity) target, (MutableState) argument);
            case 12:
                return LibraryGridComponentsKt.invokeSortSelected((Function1) target, (LibrarySort) argument);
            case 13:
                // Both values are MutableState, so their order is fixed only by the helper's
                // parameters: target first, argument second.
                return LibraryScreenKt.createConfigState((MutableState) target, (MutableState) argument);
            case 14:
                ConsentManager consentManager = (ConsentManager) target;
                MainActivity activity = (MainActivity) argument;
                // The consent form is loaded only when the manager reports that it must be shown;
                // otherwise nothing happens.
                if (consentManager.shouldShowConsentForm()) {
                    // The new callback captures both the manager and the activity, so the form can
                    // use them once loaded.
                    consentManager.loadConsentForm(new ConsentFormCallback(consentManager, activity));
                }
                // Unit is returned on both paths, so callers see the same value whether or not a
                // form was requested.
                return Unit.INSTANCE;
            case 15:
                return MainComposeScreenKt.launchSaveAction((CoroutineScope) target, (Function1) argument);
            case 16:
                // The argument must be a boxed Integer; a null argument reaches the helper as
                // null.
                return MangaDetailComponentsKt.emitScoreChange((Function1) target, (Integer) argument);
            case 17:
                return MangaDetailScreenKt.toggleChapterSelectionAction((MutableState) target, (MangaDetailViewModel) argument);
            case 18:
                return MangaDetailScreenKt.selectFirstChapterAction((MutableState) target, (MutableState) argument);
            case 19:
                return MangaDetailScreenKt.updateFromViewModel((MangaDetailViewModel) target, (MutableState) argument);
            case 20:
                // Cases 20 to 23 all take a RenlaRix ad as target and a String argument.
                return RenlaRixBannerAd.d((RenlaRixBannerAd) target, (String) argument);
            case 21:
                return RenlaRixInterstitialAd.a((RenlaRixInterstitialAd) target, (String) argument);
            case 22:
                return RenlaRixOmniAd.a((RenlaRixOmniAd) target, (String) argument);
            case 23:
                return RenlaRixRewardedAd.e((RenlaRixRewardedAd) target, (String) argument);
            case 24:
                return NativeAdManager.startLoadingAd((NativeAdManager) target, (NativeAdManager.NativeAdCallback) argument);
            case 25:
                // The target here is a loading-state value, not a manager.
                return PremiumScreenKt.hideAdOnIdle((RewardedAdManager.LoadingState) target, (MutableState) argument);
            case 26:
                // Searches from index 0 and returns the first match, or null when the string has
                // no match.
                return ((Regex) target).find((String) argument, 0);
            case 27:
                return RewardedAdManager.runLoadRewardedAdCallback((RewardedAdManager) target, (RewardedAdManager.RewardedAdLoadCallback) argument);
            case 28:
                return ScreenTranslationScreenKt.onFloatingButtonToggled((ScreenTranslationViewModel) target, (MutableState) argument);
            default:
                // The default case expects an ArrayList target and a snapshot list argument.
                return ((SnapshotStateList) argument).addAll((ArrayList) target);
        }
    }
}
