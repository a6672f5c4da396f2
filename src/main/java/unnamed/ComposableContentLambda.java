/*
 * Turns a three-argument content function into a (composer, changed) lambda. The lambda runs the
 * content with the y64.a scope, or calls the composer's P routine when the changed bits and the
 * composer's B check both allow it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableContentLambda extends nx5 implements Function2 {

    final Function3 content;

    public ComposableContentLambda(Function3 function3) {
        super(2);
        this.content = function3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The composer must be an a81, and on the skip path it is also cast to f81.
        a81 composer = (a81) obj;
        f81 composerImpl;
        // Skips the content when nothing changed and the composer allows skipping.
        if ((((Number) obj2).intValue() & 3) != 2
                || !(composerImpl = (f81) composer).B()) {
            // Reached when the low two bits of changed differ from 2 or B() returns false. For
            // example, 0 runs the content at once, while 6 gives 6 & 3 = 2 and defers to B().
            Function3 function3 = this.content;
            y64 scope = y64.a;
            function3.invoke(scope, composer, 6);
        } else {
            composerImpl.P();
        }
        return Unit.a;
    }
}
