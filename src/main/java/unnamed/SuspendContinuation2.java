/*
 * Continuation frame for LazyGridItem.runStep that holds its spilled locals. On resume it stores
 * the result, sets the sign bit of label, and calls runStep again with placeholder arguments and
 * itself.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationImpl {
    float F$0;
    int I$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final LazyGridItem this$0;

    public SuspendContinuation2(LazyGridItem lazyGridItem, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = lazyGridItem;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runStep(0, null, this);
    }
}
