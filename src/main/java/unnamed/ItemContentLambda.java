/*
 * Composable content for one item position of an ItemList. When the low two bits of the flags
 * equal 2 and the composer's B() is true, P() is called and nothing is rendered. Otherwise the
 * group holding the index is found and its factory is invoked with the list's items, the
 * group-local index, the composer and 0.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemContentLambda extends LambdaBase implements Function2 {
    final int $index;
    final ItemList this$0;

    public ItemContentLambda(ItemList itemList, int i) {
        super(2);
        this.this$0 = itemList;
        this.$index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2) {
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.B()) {
                composerImpl.P();
                return Unit.INSTANCE;
            }
        }
        ItemList itemList = this.this$0;
        ItemRenderer itemRenderer = itemList.renderer;
        int i = this.$index;
        GroupInfo group = itemRenderer.slots.getGroup(i);
        // The local index is relative to the group start, e.g. index 7 in a group starting at 5
        // gives 2.
        int i2 = i - group.startIndex;
        ((ItemFactory) group.content).factory.invoke(itemList.items, Integer.valueOf(i2), composer, 0);
        return Unit.INSTANCE;
    }
}
