/*
 * Continuation that keeps four spilled values, a label and the last result for
 * BackgroundTranslationWorker.execute. On resume it stores the result, sets the sign bit of label,
 * and re-enters execute with itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

// Continuation holding the suspended state of BackgroundTranslationWorker.execute.
public final class CoroutineStateImpl extends ContinuationImpl {
    Object spill0;
    Object spill1;
    Object spill2;
    Object spill3;
    int label;
    Object result;

    public CoroutineStateImpl(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BackgroundTranslationWorker.execute(null, null, null, this);
    }
}
