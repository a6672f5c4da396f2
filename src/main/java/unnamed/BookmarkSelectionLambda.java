/*
 * Routes an edited text string from a bookmark editor to one of two edit handlers, chosen by a
 * kind fixed at construction; the callback, entity and sink are passed through unchanged.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BookmarkComponentsKt;

import kotlin.jvm.functions.Function1;

public final class BookmarkSelectionLambda implements Function1 {
    public final int kind;
    public final MangaEntity entity;
    public final Function1 callback;
    public final BrowserEventSink sink;

    public BookmarkSelectionLambda(Function1 function1, MangaEntity mangaEntity, BrowserEventSink browserEventSink, int i) {
        this.kind = i;
        this.callback = function1;
        this.entity = mangaEntity;
        this.sink = browserEventSink;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        BrowserEventSink sink = this.sink;
        MangaEntity entity = this.entity;
        Function1 callback = this.callback;
        String text = (String) obj;
        // Kind 0 applies the text as the title; every other kind value applies it as tags, so an
        // unexpected kind is treated as a tags edit.
        switch (kind) {
            case 0:
                return BookmarkComponentsKt.applyTitleEdit(callback, entity, sink, text);
            default:
                return BookmarkComponentsKt.applyTagsEdit(callback, entity, sink, text);
        }
    }
}
