/*
 * Each invoke calls manager.a(true) and always returns Boolean.TRUE.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ManagerEnableAction extends nx5 implements Function0 {
    final lv9 manager;

    public ManagerEnableAction(lv9 manager) {
        super(0);
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        manager.a(true);
        return Boolean.TRUE;
    }
}
