/*
 * Builds a key-to-index lookup for a window of lazy-layout item indices. The constructor clamps
 * nearestRange to the existing items and sizes keys and the table to that window. It then walks
 * every interval overlapping the window, passing each to a helper given the bounds, the table and
 * this mapper. getIndex answers -1 for unknown keys, and getKey answers null outside the window.
 */
package unnamed;

public final class LazyListKeyMapper implements KeyIndexLookup {
    public final ObjectIntTable keyToIndex;
    public final Object[] keys;
    public final int keysStart;

    public LazyListKeyMapper(NearestRange nearestRange, androidx.compose.foundation.lazy.layout.b bVar) {
        IntervalList intervals = bVar.c();
        int i = nearestRange.first;
        if (i >= 0) {
            // For example, first 5 and last 20 with 10 items clamp to the window 5..9, so five
            // slots are allocated.
            int min2 = Math.min(nearestRange.last, intervals.size - 1);
            // A window starting past the last item gets the shared empty table and no keys.
            if (min2 < i) {
                EmptyTables.EMPTY.getClass();
                this.keyToIndex = EmptyTables.EMPTY;
                this.keys = new Object[0];
                this.keysStart = 0;
                return;
            }
            int i2 = (min2 - i) + 1;
            this.keys = new Object[i2];
            this.keysStart = i;
            ObjectIntTable table = new ObjectIntTable(i2);
            androidx.compose.foundation.lazy.layout.e eVar = new androidx.compose.foundation.lazy.layout.e(i, min2, table, this);
            IntervalVector vector = (IntervalVector) intervals.vector;
            intervals.checkIndex(i);
            intervals.checkIndex(min2);
            if (min2 < i) {
                RangeErrors.throwInvalidRange(min2, i, 41, "toIndex (", ") should be not smaller than fromIndex (");
                throw null;
            }
            // Starts at the interval containing index i. For intervals [0..3] and [4..13] with
            // window 5..9, the walk begins at the second interval and stops after it, because the
            // next start, 14, exceeds 9.
            int q = IntervalSearch.binarySearch(i, vector);
            int start = ((Interval) vector.content[q]).startIndex;
            while (start <= min2) {
                Interval interval = (Interval) vector.content[q];
                eVar.invoke(interval);
                start += interval.size;
                q++;
            }
            this.keyToIndex = table;
        } else {
            Checks.failArgument("negative nearestRange.first");
            throw null;
        }
    }

    @Override
    public final int getIndex(Object obj) {
        // A negative slot means the key is absent.
        int c = this.keyToIndex.findKeyIndex(obj);
        return c >= 0 ? this.keyToIndex.values[c] : -1;
    }

    public final Object getKey(int i) {
        // Converts an absolute index to an offset in keys: with keysStart 5, index 7 reads
        // keys[2].
        int i2 = i - this.keysStart;
        if (i2 >= 0) {
            Object[] objArr = this.keys;
            objArr.getClass();
            if (i2 <= objArr.length - 1) {
                return this.keys[i2];
            }
            return null;
        }
        return null;
    }
}
