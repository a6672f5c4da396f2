/*
 * Continuation for SuspendingProcessor.process: when resumed, it stores the result and calls
 * process again with itself.
 */
package unnamed;

public final class SuspendContinuationWrapper extends xf1 {
    Object spill0;
    Object spill1;
    int label;
    Object result;
    final SuspendingProcessor owner;

    public SuspendContinuationWrapper(SuspendingProcessor owner, xf1 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its lower bits, then calls process with a null
        // first argument and this object.
        label |= Integer.MIN_VALUE;
        return owner.process(null, this);
    }
}
