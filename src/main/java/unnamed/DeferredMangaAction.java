/*
 * Defers one of two MangaDetailComponentsKt selections until invoked. Kind 0 calls
 * selectTypeAndDismiss, and any other kind calls selectStatusAndDismiss. Each call receives the
 * stored source function, callback and slot, and its result is returned. All arguments are
 * captured at construction, so a later invocation uses the values given then.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailComponentsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DeferredMangaAction implements Function0 {
    public final int kind;
    public final BrowserEventSink callback;
    public final String slot;
    public final Function1 source;

    public DeferredMangaAction(Function1 source, String slot, BrowserEventSink callback, int kind) {
        this.kind = kind;
        this.source = source;
        this.slot = slot;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                {
                    var value = this.slot;
                    var callback = this.callback;
                    return MangaDetailComponentsKt.selectTypeAndDismiss(this.source, callback, value);
                }
            default:
                {
                    var value = this.slot;
                    var callback = this.callback;
                    return MangaDetailComponentsKt.selectStatusAndDismiss(this.source, callback, value);
                }
        }
    }
}
