package unnamed;

import java.util.ArrayList;

/**
 * Mutable holder of an entry list plus start and end times, both starting at zero.
 */
public final class WindowBuffer {
    public final ArrayList entries = new ArrayList();
    public long startTime = 0L;
    public long endTime = 0L;
}
