/*
 * Suspension state for RenderState.process.
 */
package unnamed;

public final class MeasureContinuation extends ContinuationImpl {
    final RenderState owner;
    int label;
    Object result;
    int savedIndex;

    public MeasureContinuation(RenderState renderState, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = renderState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the result and sets the top bit of label, then re-enters process with this object
        // so it resumes from the saved fields.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(0, this);
    }
}
