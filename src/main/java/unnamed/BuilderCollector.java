/*
 * Adds each accepted item to a shared ImmutableList.Builder, casting it first by kind: 0 expects
 * ListItem and any other value expects ListEntry. An item of the wrong type throws
 * ClassCastException before anything is added.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

public final class BuilderCollector implements ItemConsumer, ItemReceiver {
    public final int kind;
    public final ImmutableList.Builder builder;

    public BuilderCollector(ImmutableList.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override
    public final void accept(Object item) {
        Object castItem;
        int kind = this.kind;
        ImmutableList.Builder builder = this.builder;
        switch (kind) {
            case 0:
                castItem = (ListItem) item;
                break;
            default:
                castItem = (ListEntry) item;
                break;
        }
        builder.add(castItem);
    }
}
