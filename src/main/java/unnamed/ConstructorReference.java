/*
 * Function reference to ReferencedItem's no-argument constructor; the shared instance creates a
 * new ReferencedItem on each invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ConstructorReference extends FunctionReferenceBase implements Function0 {
    /**
     * Arity 0, with the constructor name and JVM signature, to match an invoke that takes no
     * arguments.
     */
    public static final ConstructorReference instance = new ConstructorReference(0, ReferencedItem.class, "<init>", "<init>()V", 0);

    public ConstructorReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new ReferencedItem();
    }
}
