/*
 * Prunes an ObjectTokenMap of instances whose stored token differs from the scope's current token.
 * For each pruned instance, the scope's observation is removed from the composition, and derived
 * values that nothing observes any more are also dropped from its derived-state records and the
 * scope's dependencies.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TokenEntryRemover extends LambdaBase implements Function1 {
    final RecomposeScope scope;
    final int token;
    final ObjectTokenMap instances;

    public TokenEntryRemover(RecomposeScope recomposeScope, int i, ObjectTokenMap instances) {
        super(1);
        this.scope = recomposeScope;
        this.token = i;
        this.instances = instances;
    }

    @Override
    public final Object invoke(Object obj) {
        CompositionHandle effect = (CompositionHandle) obj;
        RecomposeScope scope = this.scope;
        // Pruning happens only while the scope still has this token and this same instance map,
        // and only for a TrackedComposition. Otherwise the call just returns Unit.
        if (scope.currentToken == token && ComposeValueUtils.areEqual(instances, scope.trackedInstances) && (effect instanceof TrackedComposition)) {
            final ObjectTokenMap instances = this.instances;
            int tok = this.token;
            RecomposeScope scp = this.scope;
            // Each long packs one byte per slot for 8 slots, and the loop visits groups 0 through
            // length inclusive. With fewer than two longs, nothing is scanned.
            long[] metadata = instances.metadata;
            int length = metadata.length - 2;
            if (length >= 0) {
                int group = 0;
                while (true) {
                    long word = metadata[group];
                    // Skip groups whose slots are all empty or deleted
                    if ((((~word) << 7) & word & -9187201950435737472L) != -9187201950435737472L) {
                        // For every group before the last, group minus length is negative, its
                        // complement is non-negative, and the shift gives 0, so 8 slots. For the
                        // last group, the complement of 0 is -1, the shift gives 1, and the slot
                        // count is 7.
                        int slots = 8 - ((~(group - length)) >>> 31);
                        for (int i = 0; i < slots; i++) {
                            // A byte below 128 marks an occupied slot. Its key and value index is
                            // group times 8 plus the slot, so group 2, slot 3 gives index 19.
                            if ((255 & word) < 128) {
                                int index = (group << 3) + i;
                                Object instance = instances.keys[index];
                                int remove = 1;
                                // Entries still carrying the current token are kept, and every
                                // other occupied entry is removed.
                                if (instances.values[index] == tok) {
                                    remove = 0;
                                }
                                if (remove != 0) {
                                    TrackedComposition workInProgressChanged = (TrackedComposition) effect;
                                    ScopeObservationMap table = workInProgressChanged.observations;
                                    table.remove(instance, scp);
                                    if (instance instanceof DerivedValue) {
                                        DerivedValue derived = (DerivedValue) instance;
                                        // The derived-state record is dropped only once no
                                        // observation entry contains the derived value after this
                                        // removal.
                                        if (!((TrackedSet) table.entries).contains(derived)) {
                                            workInProgressChanged.derivedStates.removeKey(derived);
                                        }
                                        TrackedSet recomposer = scp.trackedDependencies;
                                        if (recomposer != null) {
                                            recomposer.remove(instance);
                                        }
                                    }
                                }
                                if (remove != 0) {
                                    // The map entry is removed only after the composition's
                                    // observation bookkeeping has been cleaned up.
                                    instances.removeValueAt(index);
                                }
                            }
                            // Moves the next slot's byte into the low 8 bits.
                            word >>= 8;
                        }
                        // Only the last group has 7 slots, so this ends the scan there.
                        if (slots != 8) {
                            break;
                        }
                    }
                    if (group == length) {
                        break;
                    }
                    group++;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
