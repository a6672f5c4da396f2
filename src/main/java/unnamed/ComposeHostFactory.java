/*
 * Builds a new ComposeHost for the captured PlaceholderImpl on every invoke, so all the hosts it
 * makes share that one holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ComposeHostFactory extends LambdaBase implements Function0 {
    final PlaceholderImpl holder;

    public ComposeHostFactory(PlaceholderImpl placeholderImpl) {
        super(0);
        this.holder = placeholderImpl;
    }

    @Override
    public final Object invoke() {
        return new ComposeHost(this.holder);
    }
}
