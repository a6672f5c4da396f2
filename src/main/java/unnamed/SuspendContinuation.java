/*
 * Continuation for a suspended UiUtilsKt.await call: on resume it stores the result, sets the sign
 * bit of label and calls await again with this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation extends BaseContinuation {
    int label;
    Object result;
    Object savedState0;
    Object savedState1;

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return UiUtilsKt.await(null, null, this);
    }
}
