/*
 * Resumes ResultOwner.process after suspension by storing the result, setting the label's sign bit
 * and calling process with null arguments. COROUTINE_SUSPENDED passes through unchanged, and any
 * other value is wrapped in a ResultWrapper.
 */
package unnamed;

public final class ResultContinuation extends ContinuationImpl {
    int label;
    final ResultOwner owner;
    Object result;

    public ResultContinuation(ResultOwner resultOwner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = resultOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object process = this.owner.process(null, null, null, this);
        return process == CoroutineSingletons.COROUTINE_SUSPENDED ? process : new ResultWrapper(process);
    }
}
