/*
 * Holds one snapshot mutable state that starts as a PackedValue of 0 and uses the default snapshot
 * policy.
 */
package unnamed;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

public final class DefaultStateOwner implements BatchTranslateInput {
	public final ParcelableSnapshotMutableState state = SnapshotStates.mutableStateOf(new PackedValue(0L), SnapshotPolicies.DEFAULT);
}
