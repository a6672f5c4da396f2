/*
 * A composable lambda that draws a box with the captured content rendered inside it through a
 * nested ContentLambda; it skips its group when the composer allows.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentComposable extends LambdaBase implements Function2 {
    final BatchUiState currentContent;

    public ContentComposable(BatchUiState browserEventSink) {
        super(2);
        this.currentContent = browserEventSink;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        UiComposer composer = (UiComposer) arg1;
        // Skipping is tried only when the low two bits of the changed mask equal 2, and even then
        // only if the composer reports that it is skipping.
        if ((((Number) arg2).intValue() & 3) == 2) {
            UiComposerImpl composerImpl = (UiComposerImpl) composer;
            if (composerImpl.isSkipping()) {
                composerImpl.skipGroup();
                return Unit.INSTANCE;
            }
        }
        // A new ContentLambda is built on each run, so it always renders the currently captured
        // state.
        BoxLayouts.box(Modifiers.withAlignment(ModifierCompanion.base, false, Alignments.contentAlignment), ComposableLambdas.create(-533674951, composer, new ContentLambda(this.currentContent)), composer, 48, 0);
        return Unit.INSTANCE;
    }
}
