/*
 * Runnable that forwards callback and target to one of three static handlers, picked by kind.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CallbackDispatchTask implements Runnable {

    public final int kind;
    public final Function1 callback;
    public final com.inmobi.media.jh target;
    public CallbackDispatchTask(int kind, com.inmobi.media.jh target, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 calls fh.a, kind 1 calls jh.a, and any other value calls jh.b, always passing the
        // callback first.
        switch (this.kind) {
            case 0:
                com.inmobi.media.fh.a(this.callback, this.target);
                return;
            case 1:
                com.inmobi.media.jh.a(this.callback, this.target);
                return;
            default:
                com.inmobi.media.jh.b(this.callback, this.target);
                return;
        }
    }
}
