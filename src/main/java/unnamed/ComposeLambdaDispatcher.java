/*
 * One Function2 class stands in for many two-argument lambdas. Each instance captures up to three
 * values and an id, and invoke(arg1, arg2) sends them to the call that the id selects. For ids 10
 * and 11 the arguments are a created ad and a creation error, passed to a Moloco adapter callback.
 * Every other id casts the arguments to a composer and an Integer and passes them, with the
 * captured values, to a UI function. The id must match the types of the captured values: the casts
 * are checked only when invoke runs, and a mismatch throws ClassCastException there.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.service.ScreenTranslationMode;
import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.common.CommonUIComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.common.LanguageModelManager;
import com.eldetia.cosmoscreenimagetranslate.ui.common.LanguageSelectionSheetKt;
import com.eldetia.cosmoscreenimagetranslate.ui.common.TranslationUIComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.floating.FloatingButtonUIKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.LibraryScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.LibraryViewModel;
import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailDialogsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailSheetsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.components.LibraryFilterSheetKt;
import com.eldetia.cosmoscreenimagetranslate.ui.screen.ScreenTranslationScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.screen.ScreenTranslationViewModel;
import com.ironsource.adapters.moloco.interstitial.MolocoInterstitialAdapter;
import com.ironsource.adapters.moloco.rewardedvideo.MolocoRewardedVideoAdapter;
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener;
import com.moloco.sdk.publisher.InterstitialAd;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.RewardedInterstitialAd;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaDispatcher implements Function2 {
    /**
     * Selects the branch in invoke; id 13 and any id outside 0..12 take the default branch.
     */
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The first argument is stored in second and the second in first; the boolean is ignored.
     */
    public ComposeLambdaDispatcher(Object secondValue, Object firstValue, Object thirdValue, boolean unused, int id) {
        this.id = id;
        this.second = secondValue;
        this.first = firstValue;
        this.third = thirdValue;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int id = this.id;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (id) {
            case 0:
                return BrowserComponentsKt.TranslationEngineSection((String) first, (Function1) second, (TranslationServiceFactory) third, (UiComposer) arg1, (Integer) arg2);
            case 1:
                return CommonUIComponentsKt.singleSelectToggleContent((List) first, third, (Function1) second, (UiComposer) arg1, (Integer) arg2);
            case 2:
                return FloatingButtonUIKt.renderModeToggleRow((ScreenTranslationMode) first, (Function0) second, (Function0) third, (UiComposer) arg1, (Integer) arg2);
            case 3:
                return LanguageSelectionSheetKt.downloadModelButton((LanguageModelManager) first, (BrowserEventSink) second, (SelectionSheetState) third, (UiComposer) arg1, (Integer) arg2);
            case 4:
                return LibraryFilterSheetKt.categoryAssignmentList((BrowserEventSink) first, (BatchUiState) second, (BrowserEventSink) third, (UiComposer) arg1, (Integer) arg2);
            case 5:
                return LibraryScreenKt.AddCategoryDialog((LibraryViewModel) first, (BrowserEventSink) second, (BrowserEventSink) third, (UiComposer) arg1, (Integer) arg2);
            // Here second, a List, comes before first, a String.
            case 6:
                return MangaDetailDialogsKt.TagChipItem((List) second, (String) first, (BrowserEventSink) third, (UiComposer) arg1, (Integer) arg2);
            case 7:
                return MangaDetailDialogsKt.SmartStitchContent((BrowserEventSink) first, (BrowserEventSink) second, (BrowserEventSink) third, (UiComposer) arg1, (Integer) arg2);
            // Here second, a Function1, comes before first, a Function0.
            case 8:
                return MangaDetailDialogsKt.ConfirmTagsButton((Function1) second, (Function0) first, (BrowserEventSink) third, (UiComposer) arg1, (Integer) arg2);
            // Here second is an IconAsset and is passed first, before the two captured Strings.
            case 9:
                return MangaDetailSheetsKt.composeAiActionItemContent((IconAsset) second, (String) first, (String) third, (UiComposer) arg1, (Integer) arg2);
            // arg1 is the created InterstitialAd and arg2 the AdCreateError; the captured second
            // is the adapter and first a String.
            case 10:
                InterstitialAd interstitialAd = (InterstitialAd) arg1;
                return MolocoInterstitialAdapter.a((MolocoInterstitialAdapter) second, (String) first, (InterstitialSmashListener) third, interstitialAd, (MolocoAdError.AdCreateError) arg2);
            // Same shape as id 10, using the rewarded ad, listener and adapter types.
            case 11:
                RewardedInterstitialAd rewardedInterstitialAd = (RewardedInterstitialAd) arg1;
                return MolocoRewardedVideoAdapter.a((MolocoRewardedVideoAdapter) second, (String) first, (RewardedVideoSmashListener) third, rewardedInterstitialAd, (MolocoAdError.AdCreateError) arg2);
            case 12:
                return ScreenTranslationScreenKt.SegmentedOverlayRenderingSection((ScreenTranslationViewModel) first, (BatchUiState) second, (BatchUiState) third, (UiComposer) arg1, (Integer) arg2);
            // Reached for id 13 and for any unlisted id, so a wrong id ends up here instead of
            // failing.
            default:
                return TranslationUIComponentsKt.labeledValueRow((String) first, (String) second, (BrowserEventSink) third, (UiComposer) arg1, (Integer) arg2);
        }
    }

    /**
     * Fixes id 1, which matches case 1: first is read as a List and second as a Function1.
     */
    public ComposeLambdaDispatcher(Object thirdValue, List list, Function1 function1) {
        this.id = 1;
        this.first = list;
        this.third = thirdValue;
        this.second = function1;
    }

    /**
     * Stores values in declared order, unlike the five-argument constructor, which swaps first and
     * second.
     */
    public ComposeLambdaDispatcher(Object firstValue, Object secondValue, Object thirdValue, int id) {
        this.id = id;
        this.first = firstValue;
        this.second = secondValue;
        this.third = thirdValue;
    }
}
