/*
 * Registers the stored Function2 as a listener in FlowRegistry when executed.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class FlowUpdateTask {
    public final Function2 task;

    public FlowUpdateTask(Function2 function2) {
        this.task = function2;
    }

    public final void execute() {
        Function2 task = this.task;
        // Reading and replacing the shared list happen together under FlowRegistry.lock, so the
        // pair is atomic with respect to other code that holds that lock.
        synchronized (FlowRegistry.lock) {
            FlowRegistry.listeners = CollectionUtils.plus((Iterable) FlowRegistry.listeners, task);
        }
    }
}
