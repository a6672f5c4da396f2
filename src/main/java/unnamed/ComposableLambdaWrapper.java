/*
 * Two-argument function that a composable host invokes with a composer and a change mask. It
 * forwards to one of three composable functions, chosen by kind, together with the stored value
 * and flag.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity;
import com.eldetia.cosmoscreenimagetranslate.ui.common.QuotaDialogsKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailComponentsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaWrapper implements Function2 {
    public final int kind;
    public final Object value;
    public final boolean flag;

    public ComposableLambdaWrapper(Object value, boolean flag, int kind) {
        this.kind = kind;
        this.value = value;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int kind = this.kind;
        Object value = this.value;
        boolean flag = this.flag;
        switch (kind) {
            case 0:
                // Kind 0 expects a ChapterEntity value and kind 1 a String. Both pass the incoming
                // change mask through unchanged and return the callee's result.
                return MangaDetailComponentsKt.chapterTitle((ChapterEntity) value, flag, (UiComposer) composerArg, (Integer) changed);
            case 1:
                return QuotaDialogsKt.quotaExceededMessage((String) value, flag, (UiComposer) composerArg, (Integer) changed);
            default:
                // Any other kind reads the mask but passes the fixed 49 instead, then returns Unit
                // itself. The value must be ComposableContent.
                UiComposer composer = (UiComposer) composerArg;
                ((Integer) changed).intValue();
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.c.a(flag, (ComposableContent) value, composer, 49);
                return Unit.INSTANCE;
        }
    }

    /**
     * The kind parameter is ignored: this constructor always builds kind 2, so the content takes
     * the default branch of invoke.
     */
    public ComposableLambdaWrapper(boolean flag, ComposableContent content, int kind) {
        this.kind = 2;
        this.flag = flag;
        this.value = content;
    }
}
