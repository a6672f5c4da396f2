/*
 * Captures an owner and seven arguments. Each later (composer, changed) invocation repeats the
 * call owner.g with those same arguments and the given composer, and always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper extends nx5 implements Function2 {
    final j61 owner;
    final Object param1;
    final Object param2;
    final Object param3;
    final Object param4;
    final Object param5;
    final Object param6;
    final Object param7;
    /**
     * These are the changed flags given at construction. Before each call they pass through r38.F
     * and get bit 0 set.
     */
    final int changed;

    public ComposeLambdaWrapper(j61 owner, Object p1, Object p2,
                                Object p3, Object p4, Object p5, Object p6, Object p7, int i) {
        super(2);
        this.owner = owner;
        this.param1 = p1;
        this.param2 = p2;
        this.param3 = p3;
        this.param4 = p4;
        this.param5 = p5;
        this.param6 = p6;
        this.param7 = p7;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a81 composer = (a81) obj;
        ((Number) obj2).intValue();
        // The second argument is read as a Number but its value is dropped; only the stored flags
        // reach owner.g. For example, if r38.F returns 4, owner.g receives 4 | 1 = 5.
        this.owner.g(this.param1, this.param2, this.param3, this.param4, this.param5,
                this.param6, this.param7, composer, r38.F(this.changed) | 1);
        return Unit.a;
    }
}
