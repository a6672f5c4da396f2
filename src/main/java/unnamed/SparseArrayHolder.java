/*
 * Wraps one SparseArray whose construction depends on an int mode.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseArrayHolder {
    public final SparseArray sparseArray;

    public SparseArrayHolder(int i) {
        // Mode 1 uses the no-argument constructor; any other value asks for an initial capacity of
        // 10.
        switch (i) {
            case 1:
                this.sparseArray = new SparseArray();
                break;
            default:
                this.sparseArray = new SparseArray(10);
        }
    }

}
