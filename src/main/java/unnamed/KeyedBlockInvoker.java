/*
 * Captures a scope, keys, block and changed flags so that a later call with a Composer reruns
 * scope.run with them.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class KeyedBlockInvoker extends LambdaBase implements Function2 {
    final KeyedEffectScope receiver;
    final Object[] keys;
    final Function1 block;
    final int changed;

    public KeyedBlockInvoker(KeyedEffectScope receiver, Object[] keys, Function1 block, int changed) {
        super(2);
        this.receiver = receiver;
        this.keys = keys;
        this.block = block;
        this.changed = changed;
    }

    /**
     * The second argument's value does not affect the call. The stored changed value gets bit 0
     * set before updateChangedFlags, and run receives a copy of the keys array rather than the
     * stored one.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        ((Number)changedArg).intValue();

        KeyedEffectScope scope = this.receiver;
        Object[] keyArray = this.keys;

        scope.run(Arrays.copyOf(keyArray, keyArray.length), this.block, composer, ChangedFlagsHelper.updateChangedFlags(this.changed | 0b1));
        return Unit.INSTANCE;
    }
}
