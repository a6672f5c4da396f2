/*
 * Wraps one call to the animated-visibility composable androidx.compose.animation.a.a so it can be
 * run again later as a two-argument function. The constructor captures every argument. invoke
 * takes the Composer from its first argument and replays the call with the captured values.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AnimatedVisibilityContent extends LambdaBase implements Function2 {
    LookaheadMeasuredCallback $onLookaheadMeasured;

    /**
     * Stores each argument unchanged in its final field. The 2 passed to LambdaBase equals the
     * number of parameters invoke takes.
     */
    public AnimatedVisibilityContent(VisibilityTransition transition, Function1 visible, Modifier modifier, EnterSpec enter, ExitSpec exit, Function2 shouldDisposeBlock, Function3 content, int changed, int defaults) {
        super(2);
        this.$transition = transition;
        this.$visible = visible;
        this.$modifier = modifier;
        this.$enter = enter;
        this.$exit = exit;
        this.$shouldDisposeBlock = shouldDisposeBlock;
        this.$content = content;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is forced on in the captured changed flags before updateChangedFlags runs. The
        // defaults mask goes through unchanged. The result of intValue() on the second argument is
        // discarded.
        androidx.compose.animation.a.a(this.$transition, this.$visible, this.$modifier, this.$enter, this.$exit, this.$shouldDisposeBlock, this.$content, composer, ChangedFlagsHelper.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }

    final VisibilityTransition $transition;
    final Function1 $visible;
    final Modifier $modifier;
    final EnterSpec $enter;
    final ExitSpec $exit;
    final Function2 $shouldDisposeBlock;
    final Function3 $content;
    final int $$changed;
    final int $$default;
}
