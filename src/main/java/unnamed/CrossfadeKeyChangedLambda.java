/*
 * A one-argument predicate that returns true when the given key differs from the crossfade's
 * current target state value, as judged by EqualityUtils.areEqual.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CrossfadeKeyChangedLambda extends LambdaBase implements Function1 {
    final CrossfadeTransition crossfade;

    public CrossfadeKeyChangedLambda(CrossfadeTransition transition) {
        super(1);
        crossfade = transition;
    }

    @Override
    public final Object invoke(Object key) {
        return Boolean.valueOf(!EqualityUtils.areEqual(key, crossfade.targetState.getValue()));
    }
}
