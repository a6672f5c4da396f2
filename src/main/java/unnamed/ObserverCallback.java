/*
 * Adapts a PackedValue argument into the captured observer's long callback and returns Unit. Any
 * other argument type throws ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ObserverCallback extends LambdaBase implements Function1 {
    final ValueObserver $observer;

    public ObserverCallback(ValueObserver observer) {
        super(1);
        $observer = observer;
    }

    @Override
    public final Object invoke(Object obj) {
        long j = ((PackedValue) obj).packed;
        $observer.onValue(j);
        return Unit.a;
    }
}
