/*
 * A zero-argument function that builds a new HolderBoundComponent around the captured holder on
 * every call, so results are not shared.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class OwnerLambda extends LambdaBase implements Function0 {
    final LazyValueHolder owner;

    public OwnerLambda(LazyValueHolder urlWrapper) {
        super(0);
        this.owner = urlWrapper;
    }


    @Override
    public final Object invoke() {
        return new HolderBoundComponent(this.owner);
    }
}
