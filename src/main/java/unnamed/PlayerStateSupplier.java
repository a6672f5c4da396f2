/*
 * Defers a call on a captured player state and window index until get runs. The kind fixed at
 * construction picks which of two static SimpleBasePlayer helpers is called.
 */
package unnamed;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.common.base.Supplier;

public final class PlayerStateSupplier implements Supplier {
    public final int kind;
    public final SimpleBasePlayer.State state;
    public final int windowIndex;

    public PlayerStateSupplier(SimpleBasePlayer.State state, int windowIndex, int kind) {
        this.kind = kind;
        this.state = state;
        this.windowIndex = windowIndex;
    }

    @Override
    public final Object get() {
        // Kind 0 calls c; every other value calls D.
        switch (this.kind) {
            case 0:
                return SimpleBasePlayer.c(this.state, this.windowIndex);
            default:
                return SimpleBasePlayer.D(this.state, this.windowIndex);
        }
    }
}
