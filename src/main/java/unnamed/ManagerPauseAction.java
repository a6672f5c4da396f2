/*
 * One-argument callback that takes a pointer offset, pauses the selection manager captured at
 * construction, and returns Unit. The same manager is paused on every call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ManagerPauseAction extends AbstractLambda implements Function1 {
    final FieldSelectionManager manager;

    public ManagerPauseAction(FieldSelectionManager manager) {
        super(1);
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object offset) {
        long position = ((PointerOffset) offset).packedValue;
        FieldSelectionManager selectionManager = this.manager;
        selectionManager.pause();
        return Unit.INSTANCE;
    }
}
