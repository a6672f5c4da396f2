/*
 * Stores every argument of a ButtonContent call so the same call can be replayed later. invoke
 * receives a composer and a changed value, ignores the changed value, and calls ButtonContent
 * again with the captured text, click handler, modifier, icons, enabled flag, colors, padding and
 * interaction source.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonContentLambda extends LambdaBase implements Function2 {
    final ButtonColors colors;
    final PaddingValues contentPadding;
    final boolean enabled;
    final InteractionSource interactionSource;
    final Function2 leadingIcon;
    final Modifier modifier;
    final Function0 onClick;
    final Function2 text;
    final Function2 trailingIcon;
    final int changedFlags;
    final int defaultFlags;

    public ButtonContentLambda(Function2 text, Function0 onClick, Modifier modifier, Function2 leadingIcon, Function2 trailingIcon, boolean enabled, ButtonColors buttonColors, PaddingValues paddingValues, InteractionSource interactionSource, int changedFlags, int defaultFlags) {
        super(2);
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.enabled = enabled;
        this.colors = buttonColors;
        this.contentPadding = paddingValues;
        this.interactionSource = interactionSource;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // changedFlags is passed with its lowest bit forced on, through ChangedFlagsHelper.update.
        // defaultFlags goes through unchanged.
        ButtonContentKt.ButtonContent(this.text, this.onClick, this.modifier, this.leadingIcon, this.trailingIcon, this.enabled, this.colors, this.contentPadding, this.interactionSource, composer, ChangedFlagsHelper.update(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
