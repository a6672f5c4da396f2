/*
 * Holds a shared scheduled thread pool, an AdsFormat-keyed map and a plain lock object.
 */
package unnamed;

import io.bidmachine.AdsFormat;

import java.util.EnumMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AdExecutors {
    /**
     * Processors minus one, clamped to 2..4: 8 cores give 4, 2 cores give 2.
     */
    public static final int THREAD_COUNT = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(THREAD_COUNT);
    public final EnumMap formats = new EnumMap(AdsFormat.class);
    public final Object lock = new Object();
}
