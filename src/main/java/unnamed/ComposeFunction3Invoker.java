/*
 * Three-argument Compose lambda that renders translation-engine UI from four stored state sinks
 * and the translation service factory. Index 0 draws the engine content and any other index draws
 * the sheet content; in both cases scope, composer and changed are cast and passed through.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.service.translation.TranslationServiceFactory;
import com.eldetia.cosmoscreenimagetranslate.ui.common.TranslationUIComponentsKt;

import kotlin.jvm.functions.Function3;

public final class ComposeFunction3Invoker implements Function3
{
	public final TranslationServiceFactory factory;
	public final int index;
	public final BrowserEventSink state;
	public final BrowserEventSink stateOne;
	public final BrowserEventSink stateTwo;
	public final BrowserEventSink stateThree;

	public ComposeFunction3Invoker(final BrowserEventSink state, final TranslationServiceFactory factory, final BrowserEventSink stateOne, final BrowserEventSink stateTwo, final BrowserEventSink stateThree, final int index) {
		this.index = index;
		this.state = state;
		this.factory = factory;
		this.stateOne = stateOne;
		this.stateTwo = stateTwo;
		this.stateThree = stateThree;
	}

	@Override
	public final Object invoke(final Object scope, final Object composer, final Object changed) {
		// changed is unboxed to int, so a null or non-Integer third argument throws rather than
		// reaching either content function.
		return switch (this.index) {
			case 0 -> TranslationUIComponentsKt.translationEngineContent(this.state, this.factory, this.stateOne, this.stateTwo, this.stateThree, (ScreenScope)scope, (a81)composer, (int)changed);
			default -> TranslationUIComponentsKt.translationEngineSheetContent(this.state, this.factory, this.stateOne, this.stateTwo, this.stateThree, (ScreenScope)scope, (a81)composer, (int)changed);
		};
	}
}
