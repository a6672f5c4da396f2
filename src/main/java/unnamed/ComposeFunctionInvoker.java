/*
 * Lets one class stand in for many no-argument UI callbacks across the premium, reader,
 * screen-translation, popup and engine-selector screens. Each instance keeps one state sink and a
 * fixed index, and invoke runs the matching screen function on that sink and returns what it
 * returns.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.service.TextDetailPopupManager;
import com.eldetia.cosmoscreenimagetranslate.ui.common.TranslationEngineSelectorKt;
import com.eldetia.cosmoscreenimagetranslate.ui.common.TranslationUIComponentsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.compose.ReaderScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.premium.PremiumScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.screen.ScreenTranslationScreenKt;

import kotlin.jvm.functions.Function0;

// Shared no-argument callback; index picks which screen callback runs on the state.
public final class ComposeFunctionInvoker implements Function0
{
    /**
     * Values 0 to 26 name specific callbacks; any other value, negatives included, falls through
     * to onBackClick.
     */
    public final int index;
    public final BrowserEventSink state;
    
    /**
     * No range check is made here, so an index outside 0 to 26 is only noticed as a back-click
     * when invoked.
     */
    public ComposeFunctionInvoker(final BrowserEventSink state, final int index) {
        this.index = index;
        this.state = state;
    }
    
    @Override
    public final Object invoke() {
        // Cases are grouped by screen: 0-2 premium plan and ad dialog, 3-8 reader UI visibility,
        // 9-10 screen-translation dialogs, 11-13 popup flags, 14-15 engine-selector sheet, and 16
        // onward translation component events. Renumbering a case changes what every existing
        // caller with that index triggers.
        return switch (this.index) {
            case 0 -> PremiumScreenKt.selectYearlyPlan(this.state);
            case 1 -> PremiumScreenKt.selectLifetimePlan(this.state);
            case 2 -> PremiumScreenKt.dismissAdConfirmation(this.state);
            case 3 -> ReaderScreenKt.toggleUi(this.state);
            case 4 -> ReaderScreenKt.toggleUiOverlay(this.state);
            case 5 -> ReaderScreenKt.toggleUiFromTap(this.state);
            case 6 -> ReaderScreenKt.showUi(this.state);
            case 7 -> ReaderScreenKt.dismissUi(this.state);
            case 8 -> ReaderScreenKt.hideUi(this.state);
            case 9 -> ScreenTranslationScreenKt.hideLanguageSheet(this.state);
            case 10 -> ScreenTranslationScreenKt.dismissApiKeyDialog(this.state);
            case 11 -> TextDetailPopupManager.resetPopupVisibility(this.state);
            case 12 -> TextDetailPopupManager.clearPopupVisible(this.state);
            case 13 -> TextDetailPopupManager.hidePopupFlag(this.state);
            case 14 -> TranslationEngineSelectorKt.collapseSheet(this.state);
            case 15 -> TranslationEngineSelectorKt.expandSheet(this.state);
            case 16 -> TranslationUIComponentsKt.onPanelClose(this.state);
            case 17 -> TranslationUIComponentsKt.onDialogDismiss(this.state);
            case 18 -> TranslationUIComponentsKt.onSheetDismiss(this.state);
            case 19 -> TranslationUIComponentsKt.onMenuDismiss(this.state);
            case 20 -> TranslationUIComponentsKt.onOptionClick(this.state);
            case 21 -> TranslationUIComponentsKt.onConfirmClick(this.state);
            case 22 -> TranslationUIComponentsKt.onCancelClick(this.state);
            case 23 -> TranslationUIComponentsKt.onCloseClick(this.state);
            case 24 -> TranslationUIComponentsKt.onToggleClick(this.state);
            case 25 -> TranslationUIComponentsKt.onExpandClick(this.state);
            case 26 -> TranslationUIComponentsKt.onCollapseClick(this.state);
            default -> TranslationUIComponentsKt.onBackClick(this.state);
        };
    }
}
