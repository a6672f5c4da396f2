/*
 * Applies a requested checked value to a ToggleableNode. It first notifies the node's state-change
 * callback, then stores the value and invalidates draw, semantics and measurement, returning TRUE
 * when handled.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CheckedChangeHandler extends LambdaBase implements Function1 {
    final ToggleableNode this$0;

    public CheckedChangeHandler(ToggleableNode node) {
        super(1);
        this.this$0 = node;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ToggleableNode node = this.this$0;
        ToggleState state = node.toggleState;
        // Without a toggle state nothing changes or is invalidated, and FALSE tells the caller the
        // request was not handled.
        if (state == null) {
            return Boolean.FALSE;
        }
        Function1 function1 = node.onStateChange;
        if (function1 != null) {
            // The callback receives the state before checked is updated.
            function1.invoke(state);
        }
        // Read from the node again after the callback rather than reusing state, so whatever state
        // the node holds now is the one updated.
        ToggleState state2 = this.this$0.toggleState;
        if (state2 != null) {
            state2.checked = booleanValue;
        }
        ObjectDecoder.invalidateDraw(this.this$0);
        JobUtil.invalidateSemantics(this.this$0);
        JobUtil.invalidateMeasurement(this.this$0);
        return Boolean.TRUE;
    }
}
