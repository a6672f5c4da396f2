/*
 * Deferred popup action for a text: kind 0 copies the translated text through the popup manager
 * and any other kind speaks it. invoke returns whatever that static method returns.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.service.TextDetailPopupManager;

import kotlin.jvm.functions.Function0;

public final class PopupInvoker implements Function0 {
	public final int kind;
	public final TextDetailPopupManager manager;
	public final String text;

	public PopupInvoker(TextDetailPopupManager manager, String text, int kind) {
		this.kind = kind;
		this.manager = manager;
		this.text = text;
	}

	@Override
	public final Object invoke() {
		int kind = this.kind;
		String text = this.text;
		TextDetailPopupManager manager = this.manager;
		switch (kind) {
			case 0:
				return TextDetailPopupManager.copyTranslated(manager, text);
			default:
				return TextDetailPopupManager.speakTranslated(manager, text);
		}
	}
}
