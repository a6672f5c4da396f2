/*
 * Holds two snapshot int states, an index and an offset, which stay null until they are assigned.
 */
package unnamed;

import androidx.compose.runtime.ParcelableSnapshotMutableIntState;

public final class ScrollPositionState implements IntStateHolder {
    public ParcelableSnapshotMutableIntState indexState;

    public ParcelableSnapshotMutableIntState offsetState;
}
