/*
 * Continuation frame for owner.i. On resumption it stores the result, sets the sign bit of label
 * and calls owner.i again with this frame.
 */
package unnamed;

public final class SuspendedResultContinuation extends xf1 {
    Object L$0;
    int label;
    Object result;
    final i68 owner;

    public SuspendedResultContinuation(i68 owner, xf1 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the top bit and leaves the lower label bits
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.i(this);
    }
}
