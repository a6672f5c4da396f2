/*
 * Copies the given list into a HashSet, which drops duplicates and the original order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class UniqueItemSet {
    public final HashSet uniqueItems;

    public UniqueItemSet(ArrayList arrayList) {
        this.uniqueItems = new HashSet(arrayList);
    }
}
