/*
 * Holds a list taken either directly from a ListSource or produced by splitting a string with
 * StringSplitter.
 */
package unnamed;

import java.util.List;

public final class ListWrapper implements ListHolder {
    public final List items;

    public ListWrapper(ListSource listSource) {
        this.items = listSource;
    }

    public ListWrapper(String str) {
        this.items = StringSplitter.splitToList(str);
    }
}
