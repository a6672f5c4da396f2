/*
 * A no-argument function that returns a new Density holding 0 on every call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class InitialStateFactory extends LambdaBase implements Function0 {
    final int initial = 0;

    public InitialStateFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Density(this.initial);
    }
}
