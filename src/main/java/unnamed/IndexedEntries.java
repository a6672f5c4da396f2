/*
 * Holds two int indexes and a SparseArray of entries, all set once by the constructor.
 */
package unnamed;

import android.util.SparseArray;

public final class IndexedEntries {

    public final int firstIndex;

    public final int secondIndex;

    public final SparseArray entries;

    public IndexedEntries(int firstIndex, int secondIndex, SparseArray entries) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        // Keeps the caller's array reference, so later changes to that array show here.
        this.entries = entries;
    }
}
