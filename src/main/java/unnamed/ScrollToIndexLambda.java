/*
 * Checks a requested scroll index against the item count from the node's item provider. When the
 * index is in bounds, it launches a coroutine on the node's scope to do the scroll and returns
 * true.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScrollToIndexLambda extends LambdaBase implements Function1 {
    final LazySemanticsNode outer;

    public ScrollToIndexLambda(LazySemanticsNode node) {
        super(1);
        outer = node;
    }

    @Override
    public final Object invoke(Object value) {
        int index = ((Number) value).intValue();
        LazyItemProvider itemProvider = (LazyItemProvider) outer.itemProviderLambda.invoke();
        // Valid indices run from 0 to itemCount - 1, so with 5 items index 5 takes the failure
        // branch.
        boolean inBounds = index >= 0 && index < itemProvider.getItemCount();
        if (!inBounds) {
            Requirements.failWithCount(StringUtils.newBuilderWith(index, "Can't scroll to index ", ", it is out of bounds [0, "), itemProvider.getItemCount(), 41);
            return null;
        } else {
            Alignment.launch(outer.getCoroutineScope(), null, null, new ContinuationCallback(outer, index, null), 3);
            return Boolean.TRUE;
        }
    }
}
