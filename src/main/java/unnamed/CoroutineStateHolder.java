/*
 * Continuation frame for a suspend call to SuspendHelpers.awaitValue. On resume it stores the
 * result, sets the sign bit of label, and re-enters awaitValue with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CoroutineStateHolder extends ContinuationImpl {
    int label;
    Object result;

    public CoroutineStateHolder(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return SuspendHelpers.awaitValue(null, this);
    }
}
