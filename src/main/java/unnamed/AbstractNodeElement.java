package unnamed;

/**
 * createNode builds a new node; updateNode writes this element's values into an existing one.
 */
public abstract class AbstractNodeElement implements ModifierElement {
    public abstract ModifierNode createNode();
    public abstract void updateNode(ModifierNode node);
}
