/*
 * A recomposition lambda that calls the renderer again with the captured state, refresh flag,
 * modifier, colors and threshold, so a restarted scope redraws with its last arguments.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PullRefreshContentLambda extends LambdaBase implements Function2 {
    final RefreshIndicatorRenderer receiver;
    final RefreshIndicatorState state;
    final boolean isRefreshing;
    final Modifier modifier;
    final long containerColor;
    final long color;
    final float threshold;
    final int changed;
    final int defaultBits;

    public PullRefreshContentLambda(RefreshIndicatorRenderer receiver, RefreshIndicatorState state, boolean isRefreshing, Modifier modifier, long containerColor, long color, float threshold, int changed, int defaultBits) {
        super(2);
        this.receiver = receiver;
        this.state = state;
        this.isRefreshing = isRefreshing;
        this.modifier = modifier;
        this.containerColor = containerColor;
        this.color = color;
        this.threshold = threshold;
        this.changed = changed;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer obj1 = (Composer) p1;
        ((Number) p2).intValue();
        // Setting bit 1 on the captured flags before updateChangedFlags makes the restarted call
        // treat them as forced; defaultBits passes through unchanged.
        this.receiver.render(this.state, this.isRefreshing, this.modifier, this.containerColor, this.color, this.threshold, obj1, ChangedFlagsHelper.updateChangedFlags(changed | 1), defaultBits);
        return Unit.INSTANCE;
    }
}
