/*
 * A zero-argument function that cancels the owner's current handle, if there is one, and always
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DisposeLambda extends Lambda implements Function0 {
    final androidx.compose.foundation.lazy.layout.c owner;

    public DisposeLambda(androidx.compose.foundation.lazy.layout.c cVar) {
        super(0);
        this.owner = cVar;
    }

    @Override
    public final Object invoke() {
        // The handle is read when invoke runs, not at construction, so it is the latest one; when
        // it is null, nothing is cancelled.
        LazyItemHandle lazyItemHandle = this.owner.j;
        if (lazyItemHandle != null) {
            JobUtil.cancel(lazyItemHandle);
        }
        return Unit.INSTANCE;
    }
}
