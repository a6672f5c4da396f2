/*
 * Composable body that lays out its content slot inside one layout node, either newly created or
 * reused. Unless it skips the group, it computes a measure policy from top arrangement and start
 * alignment and reads the current locals, key hash and materialized modifier. It then opens the
 * node, writes those four values into it, runs content with ColumnScopeImpl.instance, and closes
 * the node.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Emits a layout node and invokes the content slot inside it.
public final class ContentSlotLambda extends LambdaBase implements Function2 {
    final Function3 content;
    public ContentSlotLambda(Function3 content) { super(2); this.content = content; }

    @Override
    public final Object invoke(Object paramComposer, Object paramInt) {
        Composer composer = (Composer) paramComposer;
        // Skips only when the low two bits of the int equal 2 and the composer is skipping: 2 or 6
        // with skipping on skip the body, while 0, 1 or 3 always run it.
        if ((((Number) paramInt).intValue() & 3) != 2 || !((ComposerImpl) composer).isSkipping()) {
            Function3 function3 = content;
            final MeasurePolicy policy = RowMeasurePolicyKt.measurePolicy(Arrangements.top, AlignmentCompanion.start, composer, 0);
            ComposerImpl composerImpl = (ComposerImpl) composer;
            int keyHash = composerImpl.compoundKeyHash;
            final CompositionContext locals = composerImpl.currentLocals();
            final Modifier modifier = ByteConstants.materialize(composer, ModifierCompanion.instance);
            ComposeNodeCompanion.instance.getClass();
            NodeFactory nodeFactory = ComposeNodeKt.nodeFactory;
            ComposerImpl composerImpl2 = (ComposerImpl) composer;
            composerImpl2.startReusableNode();
            if (composerImpl2.inserting) {
                // A new node is created only while inserting; otherwise the node already at this
                // position is reused.
                composerImpl2.createNode(nodeFactory);
            } else {
                composerImpl2.useNode();
            }
            ComposerUpdater.update(composer, policy, ComposeNodeKt.setMeasurePolicy);
            ComposerUpdater.update(composer, locals, ComposeNodeKt.setLocals);
            KeyHashSetter keyHashSetter = ComposeNodeKt.setKeyHash;
            if (composerImpl2.inserting || !ComposeValueUtils.areEqual(composerImpl2.rememberedValue(), Integer.valueOf(keyHash))) {
                ComposeNodeHelper.applyKeyHash(keyHash, composerImpl2, keyHash, keyHashSetter);
            }
            ComposerUpdater.update(composer, modifier, ComposeNodeKt.setModifier);
            function3.invoke(ColumnScopeImpl.instance, composer, 6);
            // Closes the node opened by startReusableNode; the two calls must stay paired.
            composerImpl2.end(true);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
