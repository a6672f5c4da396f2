/*
 * Runnable that hands a stored timestamp to one of five targets chosen by kind. The target object,
 * timestamp and kind are fixed at construction, so run needs no arguments and takes the target and
 * timestamp exactly as they were at construction. Kinds 0 to 3 each pick a specific target type;
 * any other value casts the target to w1.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.ironsource.Za;

public final class TimestampedDispatch implements Runnable {
    public final int kind;
    public final Object target;
    public final long timestamp;

    public TimestampedDispatch(Object target, long timestamp, int kind) {
        this.kind = kind;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        int kind = this.kind;
        long timestamp = this.timestamp;
        Object target = this.target;

        // Each branch casts target to its own type, so a kind that does not match the target's
        // type throws ClassCastException.
        switch (kind) {
            case 0:
                AudioRendererEventListener.EventDispatcher.a((AudioRendererEventListener.EventDispatcher) target, timestamp);
                return;
            case 1:
                Za.p((Za) target, timestamp);
                return;
            case 2:
                com.my.tracker.obfuscated.e0.k((com.my.tracker.obfuscated.e0) target, timestamp);
                return;
            case 3:
                ((yads.uk) target).a(timestamp);
                return;
            default:
                com.my.tracker.obfuscated.w1.c((com.my.tracker.obfuscated.w1) target, timestamp);
        }
    }
}
