/*
 * Holds dismissed and enabled flags as snapshot state, with a pending-action vector and a
 * timestamp, and renders a composable that starts an effect when it should show. renderContent
 * uses the restart-group protocol, so recomposition calls it again through VisibilityRestarter
 * with the original changed bits.
 */
package unnamed;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import kotlin.jvm.functions.Function2;

public final class VisibilityState {
    public final ParcelableSnapshotMutableState isDismissed;
    public final ActionVector pendingActions;
    public long lastTimestamp;
    public final ParcelableSnapshotMutableState isEnabled;

    public VisibilityState() {
        StatePolicy jg = StatePolicy.STRUCTURAL;

        Boolean dismissed = Boolean.valueOf(false);
        this.isDismissed = SnapshotStates.mutableStateOf(dismissed, jg);

        this.pendingActions = new ActionVector(new PendingAction[16]);
        // Starts at the lowest long value.
        this.lastTimestamp = Long.MIN_VALUE;

        Boolean enabled = Boolean.valueOf(true);
        this.isEnabled = SnapshotStates.mutableStateOf(enabled, jg);
    }

    public final void renderContent(Composer composer, int changed) {
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-318043801);

        int newChanged = changed;

        // When the caller has not reported this object's change state in bits 1 and 2, it is
        // checked here: 4 if changed, 2 if not.
        if ((changed & 6) == 0) {
            boolean changedState = impl.changed(this);
            newChanged |= changedState ? (1 << 2) : (1 << 1);
        }

        // Example: changed 0 and this unchanged gives 2, and 2 & 3 equals 2, so a skipping
        // composer jumps to the group end; changed gives 4, and 4 & 3 is 0, so the body runs.
        if ((newChanged & 3) != 2 || !impl.getSkipping()) {
            Object state = impl.rememberedValue();
            NoOpSentinel sentinel = ComposerEmptySentinel.EMPTY;

            // The sentinel means nothing was remembered yet, so the state is created once, with
            // null, and kept across recompositions.
            if (state == sentinel) {
                StatePolicy jg = StatePolicy.STRUCTURAL;

                state = SnapshotStates.mutableStateOf(null, jg);
                impl.updateRememberedValue(state);
            }

            BrowserEventSink sink = (BrowserEventSink) state;

            boolean enabled = ((Boolean) this.isEnabled.getValue()).booleanValue();

            // Disabled and not dismissed renders an empty group, so no effect is launched.
            if (!enabled && !((Boolean) this.isDismissed.getValue()).booleanValue()) {
                // The two branches use different group keys so the composer never reuses one
                // branch's slots for the other.
                impl.startReplaceGroup(1721436120);
                impl.end(false);
            } else {
                impl.startReplaceGroup(1719915818);

                boolean changedState = impl.changed(this);
                Object effect = impl.rememberedValue();

                // The effect object is rebuilt when this object changed, and created on first
                // composition.
                if (changedState || effect == sentinel) {
                    effect = new VisibilityEffect(sink, this, null);
                    impl.updateRememberedValue(effect);
                }

                // Keyed on this object, so the effect restarts when the key changes.
                Effects.launchedEffect(impl, this, (Function2) effect);

                impl.end(false);
            }
        } else {
            impl.skipToGroupEnd();
        }

        // A non-null scope means recomposition may be needed; its block reruns renderContent with
        // the original changed value.
        RecomposeScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.block = new VisibilityRestarter(this, changed);
        }
    }
}
