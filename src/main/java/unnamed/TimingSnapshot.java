/*
 * Mutable record of a running flag and start, last-update and total times in milliseconds.
 */
package unnamed;

public final class TimingSnapshot {
    public boolean active;
    public long lastUpdateMillis;
    public long startMillis;
    public long totalMillis;
}
