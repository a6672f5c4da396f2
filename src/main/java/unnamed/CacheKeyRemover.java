/*
 * Kotlin one-argument function that, when invoked, removes its key from the owner's entries map
 * and returns a DisposeAction bound to the same owner and key.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CacheKeyRemover extends LambdaBase implements Function1 {
    final KeyedStateRegistry owner;
    final Object key;
    
    public CacheKeyRemover(final KeyedStateRegistry owner, final Object key) {
        super(1);
        this.owner = owner;
        this.key = key;
    }
    
    @Override
    public final Object invoke(final Object scopeArg) {
        final LayoutScope scope = (LayoutScope) scopeArg;
        // Removal happens before the DisposeAction is built, so the entry is already gone by the
        // time that action exists.
        this.owner.entries.remove(this.key);
        return new DisposeAction(3, this.owner, this.key);
    }
}
