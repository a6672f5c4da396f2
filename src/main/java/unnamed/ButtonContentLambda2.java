/*
 * Recomposition callback for a button. It captures every argument of
 * AccessibilityInfoSource.button, and each invoke with a Composer calls that method again with the
 * same captured values and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ButtonContentLambda2 extends LambdaBase implements Function2 {
	final Function0 onClick;
	final Modifier modifier;
	final boolean enabled;
	final ShapeSpec shape;
	final ButtonColorSet colors;
	final ButtonElevationSpec elevation;
	final BorderSpec border;
	final InteractionSourceHolder interactionSource;
	final Function3 content;
	/**
	 * Changed flags from the original call; invoke ORs in 1 and runs the result through
	 * ChangedFlagsHelper.updateChangedFlags before passing it on.
	 */
	final int changed;
	final int defaultFlags;


	public ButtonContentLambda2(Function0 onClick, Modifier modifier, boolean enabled, ShapeSpec shape, ButtonColorSet colors, ButtonElevationSpec elevation, BorderSpec border, InteractionSourceHolder interactionSource, Function3 content, int changed, int defaultFlags) {
		super(2);
		this.onClick = onClick;
		this.modifier = modifier;
		this.enabled = enabled;
		this.shape = shape;
		this.colors = colors;
		this.elevation = elevation;
		this.border = border;
		this.interactionSource = interactionSource;
		this.content = content;
		this.changed = changed;
		this.defaultFlags = defaultFlags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Number) changedArg).intValue();
		// The incoming changed argument is not what gets passed; the stored flags are. For
		// example, stored changed 6 becomes 6 | 1 = 7 before the helper adjusts it.
		AccessibilityInfoSource.button(this.onClick, this.modifier, this.enabled, this.shape, this.colors, this.elevation, this.border, this.interactionSource, this.content, composer, ChangedFlagsHelper.updateChangedFlags(this.changed | 1), this.defaultFlags);
		return Unit.INSTANCE;
	}
}
