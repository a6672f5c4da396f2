/*
 * Draws the body of a modal sheet as a single column. The column is padded by the insets that
 * `contentWindowInsets` gives and wrapped in a graphics-layer block that follows the
 * predictive-back progress. If a drag handle is supplied, it goes in its own box, with a modifier
 * block built from the sheet state, three localized labels, the dismiss action and the coroutine
 * scope. The caller's content then runs in the column scope. Blocks stored in the composer's slot
 * table are rebuilt only when an input they captured changes.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

public final class ModalSheetContentLambda extends LambdaBase implements Function2 {
    final Function2 contentWindowInsets;
    final BackProgress predictiveBackProgress;
    final Function2 dragHandle;
    final SheetState sheetState;
    final Function0 animateToDismiss;
    final CoroutineScope scope;
    final Function3 content;

    public ModalSheetContentLambda(Function2 contentWindowInsets, BackProgress predictiveBackProgress,
            Function2 dragHandle, SheetState sheetState, Function0 animateToDismiss, CoroutineScope scope,
            Function3 content) {
        super(2);
        this.contentWindowInsets = contentWindowInsets;
        this.predictiveBackProgress = predictiveBackProgress;
        this.dragHandle = dragHandle;
        this.sheetState = sheetState;
        this.animateToDismiss = animateToDismiss;
        this.scope = scope;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        // The low two bits of `changed` carry the parent's change info: a value of 2 (for example
        // `changed` = 2) may skip if `B()` allows it, while 0, 1 or 3 always recompose.
        int changed = ((Number) changedObj).intValue();
        // Zero is passed as the `changed` argument to the insets and drag-handle lambdas, so they
        // receive no change info.
        Integer flags = 0;
        ComposerImpl impl;
        // skip when nothing changed and the composer allows skipping
        if ((changed & 3) == 2 && (impl = (ComposerImpl) composer).B()) {
            impl.P();
        } else {
            ModifierCompanion companion = ModifierCompanion.b;
            Modifier padded = kwa.a(androidx.compose.foundation.layout.c.e(companion, 1.0F),
                    (fva) contentWindowInsets.invoke(composer, flags));
            BackProgress progress = predictiveBackProgress;
            ComposerImpl composerImpl = (ComposerImpl) composer;
            // `h` reports whether the progress differs from the value remembered at this slot; the
            // result decides whether the layer block is rebuilt.
            boolean changedProgress = composerImpl.h(progress);
            BackProgress progressCaptured = predictiveBackProgress;
            // remembered layer block, rebuilt when the progress changes
            Object callback = composerImpl.K();
            NoOpSentinel empty = ComposerEmptySentinel.a;
            // The block is rebuilt on a progress change or on first composition, and `e0` stores
            // it so later passes reuse the same instance.
            if (changedProgress || callback == empty) {
                callback = new nz6(progressCaptured);
                composerImpl.e0(callback);
            }
            Modifier layered = androidx.compose.ui.graphics.a.a(padded, (Function1) callback);
            Function2 drag = dragHandle;
            SheetState sheet = sheetState;
            Function0 dismiss = animateToDismiss;
            CoroutineScope coroutineScope = scope;
            Function3 body = content;
            n31 columnPolicy = RowMeasurePolicyKt.a(f5.d, AlignmentCompanion.q, composerImpl, 0);
            // The compound key and local map are read before the node starts, so they belong to
            // the parent position.
            int compoundKey = composerImpl.P;
            kw7 localMap = composerImpl.m();
            Modifier materialized = ByteConstants.D(composerImpl, layered);
            ComposeNodeCompanion.I8.getClass();
            NodeFactory nodeFactory = ComposeNodeKt.b;
            composerImpl.Y();
            // `O` is true while inserting: a new node is created with the factory. Otherwise `h0`
            // reuses the node already in the tree.
            if (composerImpl.O) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.h0();
            }
            NodeSetter setPolicy = ComposeNodeKt.g;
            ComposerUpdater.C(composerImpl, columnPolicy, setPolicy);
            NodeSetter setLocalMap = ComposeNodeKt.f;
            ComposerUpdater.C(composerImpl, localMap, setLocalMap);
            NodeSetter setCompoundKey = ComposeNodeKt.j;
            // The compound key is written only when inserting or when the stored value differs,
            // which avoids redundant writes on recomposition.
            if (composerImpl.O || !ComposeValueUtils.l(composerImpl.K(), compoundKey)) {
                ComposeNodeHelper.p(compoundKey, composerImpl, compoundKey, setCompoundKey);
            }
            NodeSetter setModifier = ComposeNodeKt.d;
            ComposerUpdater.C(composerImpl, materialized, setModifier);
            // This group is closed by `p(false)` after the optional handle, so adding or removing
            // the handle stays inside its own group.
            composerImpl.U(-1636564008);
            p31 columnScope = p31.a;
            // With a null drag handle, no handle box is emitted and the content follows directly.
            if (drag != null) {
                String dismissLabel = StringResources.i(composerImpl, 2132017716);
                String expandLabel = StringResources.i(composerImpl, 2132017717);
                String collapseLabel = StringResources.i(composerImpl, 2132017719);
                Modifier alignedModifier = columnScope.b(companion, AlignmentCompanion.r);
                // `|` is used instead of `||` so every `f`/`h` check runs and consumes its slot;
                // short-circuiting would leave later slot reads misaligned.
                boolean inputsChanged = composerImpl.f(sheet) | composerImpl.f(expandLabel) | composerImpl.f(dismiss)
                        | composerImpl.f(collapseLabel) | composerImpl.h(coroutineScope) | composerImpl.f(dismissLabel);
                Object semanticsBlock = composerImpl.K();
                if (inputsChanged || semanticsBlock == empty) {
                    semanticsBlock = new tz6(sheet, expandLabel, collapseLabel, dismissLabel, dismiss, coroutineScope);
                    composerImpl.e0(semanticsBlock);
                }
                Modifier handleModifier = ClickableModifiers.a(alignedModifier, true, (Function1) semanticsBlock);
                IntrinsicsPolicy boxPolicy = BoxKt.d(AlignmentCompanion.e, false);
                int handleCompoundKey = composerImpl.P;
                kw7 handleLocalMap = composerImpl.m();
                Modifier handleMaterialized = ByteConstants.D(composerImpl, handleModifier);
                composerImpl.Y();
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory);
                } else {
                    composerImpl.h0();
                }
                ComposerUpdater.C(composerImpl, boxPolicy, setPolicy);
                ComposerUpdater.C(composerImpl, handleLocalMap, setLocalMap);
                if (composerImpl.O || !ComposeValueUtils.l(composerImpl.K(), handleCompoundKey)) {
                    ComposeNodeHelper.p(handleCompoundKey, composerImpl, handleCompoundKey, setCompoundKey);
                }
                ComposerUpdater.C(composerImpl, handleMaterialized, setModifier);
                // The handle lambda runs inside the box node, and `p(true)` then closes that node.
                drag.invoke(composerImpl, flags);
                composerImpl.p(true);
            }
            composerImpl.p(false);
            // The content receives the column scope and 6 as its change flags.
            body.invoke(columnScope, composerImpl, 6);
            // Closes the outer column node opened above.
            composerImpl.p(true);
        }
        return Unit.INSTANCE;
    }
}
