/*
 * Tree node that passes an event to its own listener and then up through each ancestor node of the
 * same kind.
 */
package unnamed;

public final class ListenerChainView extends ChainNodeBase implements ValueSupplier {
    public static final ChainNodeKey defaultProvider = new ChainNodeKey(1);
    public ChainEventCallback listener;

    public final void dispatchToListeners(ChainEvent event) {
        // listener must be set before dispatch, and the node's own listener runs before any
        // ancestor's.
        this.listener.invoke(event);
        // The cast expects the nearest ancestor, if there is one, to be a ListenerChainView.
        // Recursion ends at the first node with no such ancestor.
        ListenerChainView parent = (ListenerChainView) NodeTraversal.nearestAncestorOf(this);
        if (parent != null) {
            parent.dispatchToListeners(event);
        }
    }

    @Override
    public Object supply() {
        return defaultProvider;
    }
}
