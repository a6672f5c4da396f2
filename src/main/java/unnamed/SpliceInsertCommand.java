/*
 * An SCTE-35 splice insert command that holds a presentation timestamp, a playback position in
 * microseconds and a read-only list of components.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class SpliceInsertCommand extends SpliceCommand {
    public final long splicePlaybackPositionUs;
    public final long splicePts;
    public final List components;

    public SpliceInsertCommand(List list, long l, long l2) {
        this.splicePts = l;
        this.splicePlaybackPositionUs = l2;
        // unmodifiableList wraps the caller's list as a view, so later changes to that list still
        // show through. A null list throws NullPointerException.
        this.components = Collections.unmodifiableList(list);
    }

    /**
     * The text includes only the two timestamps and leaves out the components.
     */
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SCTE-35 SpliceInsertCommand { programSplicePts=");
        stringBuilder.append(this.splicePts);
        stringBuilder.append(", programSplicePlaybackPositionUs= ");
        return stringBuilder.append(this.splicePlaybackPositionUs).append(" }").toString();
    }
}
