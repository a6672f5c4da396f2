/*
 * Holds a histogram reporter, an event reporter and screen info together, all fixed at
 * construction, so they travel as one unit.
 */
package unnamed;

public final class ResourceHolder {
    public final HistogramReporter histogramReporter;
    public final EventReporter reporter;
    public final ScreenInfo screen;

    public ResourceHolder(HistogramReporter histogramReporter, EventReporter reporter, ScreenInfo screen) {
        this.histogramReporter = histogramReporter;
        this.reporter = reporter;
        this.screen = screen;
    }
}
