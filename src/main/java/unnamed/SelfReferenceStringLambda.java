/*
 * Converts an element to text with String.valueOf, but returns "(this)" when the element is the
 * very container captured at construction, compared by reference.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SelfReferenceStringLambda extends LambdaBase implements Function1 {
    final ElementContainer owner;

    public SelfReferenceStringLambda(ElementContainer container) {
        super(1);
        owner = container;
    }

    @Override
    public final Object invoke(Object element) {
        if (element == owner) {
            return "(this)";
        }
        return String.valueOf(element);
    }
}
