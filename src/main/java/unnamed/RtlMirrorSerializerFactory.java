/*
 * Zero-argument factory that returns a new RtlMirrorSerializer each time it is invoked, so
 * separate calls never share an instance.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class RtlMirrorSerializerFactory extends AbstractLambda implements Function0 {
    final LazyValueHolder owner;

    public RtlMirrorSerializerFactory(LazyValueHolder provider) {
        super(0);
        this.owner = provider;
    }

    @Override
    public final Object invoke() {
        return new RtlMirrorSerializer();
    }
}
