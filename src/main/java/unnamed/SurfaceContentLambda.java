/*
 * Composable content lambda that draws a clickable Material surface and places the caller's
 * content inside one layout node with a box measure policy. It captures the surface settings at
 * construction. invoke() either skips when the composer allows it, or builds the modifier chain
 * and emits the node with its measure policy, locals, key hash and modifier set before the content
 * runs.
 */
package unnamed;

import androidx.compose.material3.MinimumInteractiveModifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SurfaceContentLambda extends LambdaBase implements Function2 {
	final long color;
	final Border border;
	final Function2 content;
	final float absoluteElevation;
	final boolean enabled;
	final InteractionSource interactionSource;
	final Modifier modifier;
	final Function0 onClick;
	final Shape shape;
	final float shadowElevation;

	public SurfaceContentLambda(float absoluteElevation, float shadowElevation, long color,  Border border, Modifier modifier, InteractionSource interactionSource, Shape shape, Function0 onClick, Function2 function2, boolean z) {
		super(2);
		this.modifier = modifier;
		this.shape = shape;
		this.color = color;
		this.absoluteElevation = absoluteElevation;
		this.border = border;
		this.interactionSource = interactionSource;
		this.enabled = z;
		this.onClick = onClick;
		this.shadowElevation = shadowElevation;
		this.content = function2;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		ComposerImpl composerImpl;
		// The group is skipped only when the low two bits of the changed flags equal 2 and the
		// composer reports it is skipping.
		if ((((Number)obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl)((Composer)obj)).isSkipping()) {
			composerImpl.skipToGroupEnd();
		} else {
			Modifier modifier = this.modifier;
			CompositionLocal interactiveLocal = InteractiveSizeLocals.local;
			Modifier modifierThen = modifier.then(MinimumInteractiveModifier.b);
			Shape shape = this.shape;
			// The tint depends on absoluteElevation, so the same color can draw differently at
			// different elevations.
			long surfaceColor = SurfaceDrawing.surfaceColorAtElevation(this.color, this.absoluteElevation, (Composer)obj);
			Border border = this.border;
			CompositionLocal densityLocal = CompositionLocals.density;
			composerImpl = (ComposerImpl)((Composer)obj);
			Object density = composerImpl.consume(densityLocal);
			// Shadow elevation is converted to pixels with the current Density. The surface is
			// then wrapped in a clickable modifier with the interaction source, a remembered
			// ripple, the enabled flag and onClick.
			Modifier surfaceModifier = androidx.compose.foundation.a.d(SurfaceDrawing.surface(modifierThen, shape, surfaceColor, border, ((Density)density).toPx(this.shadowElevation)), this.interactionSource, Ripples.rememberRipple(false, 0.0f, composerImpl, 0, 7), this.enabled, null, this.onClick, 24);
			Function2 function2 = this.content;
			IntrinsicsPolicy measurePolicy = BoxLayouts.measurePolicy(AlignmentCompanion.defaultAlignment, true);
			int i = composerImpl.compoundKeyHash;
			CompositionContext localMap = composerImpl.currentLocalMap();
			Modifier materialized = ByteConstants.materialize(composerImpl, surfaceModifier);
			NodeFactory nodeFactory = ComposeNodeKt.nodeConstructor;
			// Start, create or reuse, set properties and then run the content must happen in this
			// order. A new node is built only while inserting; otherwise the existing node is
			// reused.
			composerImpl.startReusableNode();
			if(composerImpl.inserting) {
				composerImpl.createNode(nodeFactory);
			} else {
				composerImpl.useNode();
			}
			ComposerUpdater.set(composerImpl, measurePolicy, ComposeNodeKt.setMeasurePolicy);
			ComposerUpdater.set(composerImpl, localMap, ComposeNodeKt.setLocalMap);
			NodeSetter nodeSetter = ComposeNodeKt.setKeyHash;
			// The key hash is pushed only on insert or when it differs from the remembered one,
			// which avoids a redundant update.
			if(composerImpl.inserting || !ComposeValueUtils.isEqual(composerImpl.rememberedValue(), Integer.valueOf(i))) {
				ComposeNodeHelper.updateKeyHash(i, composerImpl, i, nodeSetter);
			}
			ComposerUpdater.set(composerImpl, materialized, ComposeNodeKt.setModifier);
			// The content runs after the node is configured, so it composes as the node's
			// children.
			ContentCalls.invokeContent(0, function2, composerImpl, true);
		}
		return Unit.INSTANCE;
	}
}
