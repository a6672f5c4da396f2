/*
 * Resumes a suspended call on its owner: invokeSuspend records the delivered result and re-enters
 * the owner's handleEvent with this continuation.
 */
package unnamed;

public final class CallbackContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    final ContinuationOwner this$0;
    int label;
    Object result;

    public CallbackContinuation(ContinuationOwner continuationOwner, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = continuationOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this entry as a resume rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleEvent(null, this);
    }
}
