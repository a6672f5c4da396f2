/*
 * Modifier element that creates its node and later updates an existing one.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public abstract class AbstractNodeElement implements Modifier.Element {
    public abstract Modifier.Node createNode();
    public abstract void updateNode(Modifier.Node node);
}
