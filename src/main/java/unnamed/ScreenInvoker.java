/*
 * A three-argument function that renders one of three composable screens, chosen by a kind fixed
 * at construction: 0 for batch image translation, 1 for browser translation, and any other value
 * for the text-detail popup. The four captured objects are cast to the types that screen expects,
 * and the three invocation arguments become its input, its composer and its changed flags. Casts
 * are checked only at invoke, so a wrong captured type fails there with ClassCastException.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.service.TextDetailPopupManager;
import com.eldetia.cosmoscreenimagetranslate.ui.batch.BatchImageTranslationScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.batch.BatchImageTranslationViewModel;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserTranslateScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserTranslateViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ScreenInvoker implements Function3 {
    /**
     * Values other than 0 and 1 fall through to the text-detail content.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ScreenInvoker(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object input, Object composer, Object changed) {
        int kind = this.kind;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                // For kind 0, the last three captures are all cast to BatchUiState.
                return BatchImageTranslationScreenKt.batchScreenContent((BatchImageTranslationViewModel) first, (BatchUiState) second, (BatchUiState) third, (BatchUiState) fourth, (BatchTranslateInput) input, (Composer) composer, (Integer) changed);
            case 1:
                // For kind 1, the fourth capture is the event sink.
                return BrowserTranslateScreenKt.browserScreenContent((BrowserTranslateViewModel) first, (BrowserUiState) second, (BrowserUiState) third, (BrowserEventSink) fourth, (ScreenScope) input, (Composer) composer, (Integer) changed);
            default:
                // For the default case, the first two captures are strings and the last two are
                // zero-argument callbacks.
                return TextDetailPopupManager.textDetailContent((String) first, (String) second, (Function0) third, (Function0) fourth, (ScreenScope) input, (Composer) composer, (Integer) changed);
        }
    }
}
