/*
 * Inserts a captured collection into the List it receives, at the captured index.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AddAllAtIndexLambda extends Lambda implements Function1 {
    final Collection<Object> elements;
    final int index;

    public AddAllAtIndexLambda(int i, Collection collection) {
        super(1);
        this.index = i;
        this.elements = collection;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Returns the boxed addAll result, which is false if nothing changed, such as with an
        // empty collection; an index outside 0..size throws.
        return Boolean.valueOf(((List) obj).addAll(this.index, this.elements));
    }
}
