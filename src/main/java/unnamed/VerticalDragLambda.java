/*
 * For each pointer change, passes the change and its boxed drag delta from
 * DragGestureUtils.dragDelta to the captured callback, then consumes the change, so the callback
 * sees the change before it is consumed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VerticalDragLambda extends LambdaBase implements Function1 {
    final Function2 onVerticalDrag;

    public VerticalDragLambda(Function2 function2) {
        super(1);
        onVerticalDrag = function2;
    }

    @Override
    public final Object invoke(Object obj) {
        PointerChange change = (PointerChange) obj;
        onVerticalDrag.invoke(change, DragAmount.box(DragGestureUtils.dragDelta(change, false)));
        change.consume();
        return Unit.INSTANCE;
    }
}
