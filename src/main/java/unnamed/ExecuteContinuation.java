/*
 * Continuation state for SuspendOperation.execute. It holds a label, the last result and five
 * spill slots.
 */
package unnamed;

public final class ExecuteContinuation extends SuspendContinuation {
    int label;
    Object result;
    Object spill0;
    Object spill1;
    Object spill2;
    Object spill3;
    Object spill4;
    final SuspendOperation holder;

    public ExecuteContinuation(SuspendOperation operation, SuspendContinuation continuation) {
        super(continuation);
        this.holder = operation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and then re-enters execute with a null first argument and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.holder.execute(null, this);
    }
}
