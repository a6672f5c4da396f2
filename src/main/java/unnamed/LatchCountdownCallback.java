/*
 * Callback that counts down the captured latch once per invoke, whatever Throwable or null it
 * receives. This lets threads waiting on that latch proceed once the count reaches zero.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LatchCountdownCallback extends Lambda implements Function1 {
    final CountDownLatch latch;

    public LatchCountdownCallback(CountDownLatch countDownLatch) {
        super(1);
        this.latch = countDownLatch;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        Throwable cause = (Throwable) input;
        this.latch.countDown();
        return Unit.INSTANCE;
    }
}
