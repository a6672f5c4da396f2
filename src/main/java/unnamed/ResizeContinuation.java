/*
 * Suspension state for ResizeController.resize, including two saved long values.
 */
package unnamed;

public final class ResizeContinuation extends ContinuationImpl {
    final ResizeController owner;
    int label;
    Object result;
    long savedFirst;
    long savedSecond;
    Object savedState;

    public ResizeContinuation(ResizeController resizeController, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = resizeController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the result and sets the top bit of label, then re-enters resize with this object
        // so it resumes from the saved fields.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resize(0L, 0L, this);
    }
}
