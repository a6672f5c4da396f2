/*
 * A one-argument function that ignores the event it receives and calls the owner's callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResetLambda extends Lambda implements Function1 {
    final CallbackOwner owner;

    public ResetLambda(CallbackOwner callbackOwner) {
        super(1);
        this.owner = callbackOwner;
    }

    @Override
    public final Object invoke(Object obj) {
        CallbackEvent event = (CallbackEvent) obj;
        CallbackOwner callbackOwner = this.owner;
        // Touching target makes a null target fail with NullPointerException before the callback
        // can run.
        callbackOwner.target.getClass();
        callbackOwner.callback.invoke();
        return Unit.INSTANCE;
    }
}
