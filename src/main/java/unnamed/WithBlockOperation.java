/*
 * An operation with no int slots and two object slots. execute reads a value from slot 0 and a
 * two-argument function from slot 1, then calls that function with the item provider's current
 * item followed by the value.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class WithBlockOperation extends SlotOperation {
    public static final WithBlockOperation INSTANCE;

    static {
        WithBlockOperation withBlockOperation = new WithBlockOperation(0, 2, 1);
        INSTANCE = withBlockOperation;
    }

    public WithBlockOperation(int intCount, int objectCount, int flags) {
        super(intCount, objectCount, flags);
    }

    @Override // unnamed.SlotOperation
    public final void execute(OperationArgs args, ItemProvider itemProvider, OperationFrame frame, TrackedObjects objectSet) {
        Object value = args.getObject(0);
        ((Function2) args.getObject(1)).invoke(itemProvider.current(), value);
    }

    @Override // unnamed.SlotOperation
    public final String parameterName(int i) {
        // Slot 0 is labelled "value" and slot 1 "block"; any other index gets its name from the
        // superclass.
        if (i == 0) {
            return "value";
        }
        if (i == 1) {
            return "block";
        }
        return super.parameterName(i);
    }
}
