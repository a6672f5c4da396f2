/*
 * Runnable that, when run, passes the held V0 target and long value to one of four static methods
 * on V2$a, chosen by the kind set at construction.
 */
package unnamed;

import com.ironsource.V0;
import com.ironsource.V2$a;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final V0 target;
    public final long value;

    public DispatchRunnable2(V0 target, long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long value = this.value;
        V0 target = this.target;
        // Kinds 0, 1 and 2 map to h, f and i. Every other kind value runs e, so an unexpected kind
        // does not throw.
        switch (kind) {
            case 0:
                V2$a.h(target, value);
                return;
            case 1:
                V2$a.f(target, value);
                return;
            case 2:
                V2$a.i(target, value);
                return;
            default:
                V2$a.e(target, value);
                return;
        }
    }
}
