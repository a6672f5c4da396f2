/*
 * Turns a block into a one-argument function: invoke casts its argument to ScopeContext, runs the
 * block on it, then calls finish on that same object as ScopeImpl and returns Unit. finish runs
 * only after the block returns normally; if the block throws, finish is not called.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScopedBlockAction extends CompositionLocalBase implements Function1 {
    final Function1 block;

    public ScopedBlockAction(ScopeBlock scopeBlock) {
        super(1);
        this.block = scopeBlock;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        ScopeContext context = (ScopeContext) arg;
        this.block.invoke((Object) context);
        ((ScopeImpl) context).finish();
        return Unit.INSTANCE;
    }
}
