/*
 * Bundles a view model, a callback and an int into a two-argument function that passes a composer
 * and a change mask to one of three screen recomposition routines. The kind code fixed at
 * construction picks the routine: 0 recomposes the toolbar, 1 the content, and any other value the
 * overlay.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserTranslateScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserTranslateViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BrowserTranslateInvoker implements Function2 {
    public final int kind;
    public final BrowserTranslateViewModel viewModel;
    public final Function1 callback;
    public final int value;

    public BrowserTranslateInvoker(BrowserTranslateViewModel viewModel, Function1 callback, int value, int kind) {
        super();
        this.kind = kind;
        this.viewModel = viewModel;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        // Any kind other than 0 or 1, including negative values, reaches the overlay branch.
        switch (this.kind) {
            case 0: {
                // The casts require a UiComposer and an Integer; any other argument types throw
                // ClassCastException.
                return BrowserTranslateScreenKt.recomposeToolbar(viewModel, callback, value, (UiComposer) $composer, (Integer) $changed);
            }
            case 1: {
                return BrowserTranslateScreenKt.recomposeContent(viewModel, callback, value, (UiComposer) $composer, (Integer) $changed);
            }
            default: {
                return BrowserTranslateScreenKt.recomposeOverlay(viewModel, callback, value, (UiComposer) $composer, (Integer) $changed);
            }
        }
    }
}
