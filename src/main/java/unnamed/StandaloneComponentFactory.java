/*
 * A zero-argument function object that returns a new StandaloneComponent on each invoke, built
 * with no arguments from the owner.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StandaloneComponentFactory extends LambdaBase implements Function0 {
    final LazyValueHolder outer;

    public StandaloneComponentFactory(LazyValueHolder owner)
    {
        super(0);
        outer = owner;
    }

    @Override
    public final StandaloneComponent invoke()
    {
        return new StandaloneComponent();
    }

}
