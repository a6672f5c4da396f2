/*
 * A single-method interface for a source that returns its items as a raw ArrayList.
 */
package unnamed;

import java.util.ArrayList;

public interface ItemListProvider {
    public abstract ArrayList items();
}
