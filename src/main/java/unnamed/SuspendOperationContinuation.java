/*
 * Continuation frame that holds the saved locals, the resume label and the result for one
 * suspending operation.
 */
package unnamed;

public final class SuspendOperationContinuation extends ContinuationFrame {
    Object savedValue0;
    Object savedValue1;
    int label;
    Object result;
    final SuspendOperation owner;

    public SuspendOperationContinuation(SuspendOperation owner, ContinuationFrame continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the frame as resumed, so execute reuses it and continues from
        // its label instead of creating a new frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
