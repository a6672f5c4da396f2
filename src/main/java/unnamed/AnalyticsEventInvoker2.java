/*
 * Carries an event time, an exception and an integer selector. When the ListenerSet invokes it for
 * a listener, it forwards all three to one of four static DefaultAnalyticsCollector helpers,
 * picked by the selector. One class can therefore stand for several exception-carrying analytics
 * callbacks.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvoker2 implements ListenerSet.Event {

    /**
     * Selects the helper: 0, 1 and 2 have their own cases, and every other value, including
     * negatives, takes the default branch.
     */
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final Exception exception;

    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, Exception exc, int i) {
        this.eventType = i;
        this.eventTime = eventTime;
        this.exception = exc;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Each branch passes the same eventTime and exception and differs only in which static
        // helper receives them.
        switch (this.eventType) {
            case 0:
                Exception exc = this.exception;
                // The ListenerSet hands each registered listener over as Object, so a listener
                // that is not an AnalyticsListener fails here with ClassCastException.
                AnalyticsListener listener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.Y(this.eventTime, exc, listener);
                return;
            case 1:
                Exception exc2 = this.exception;
                AnalyticsListener listener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.v(this.eventTime, exc2, listener2);
                return;
            case 2:
                Exception exc3 = this.exception;
                AnalyticsListener listener3 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.d(this.eventTime, exc3, listener3);
                return;
            default:
                Exception exc4 = this.exception;
                AnalyticsListener listener4 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.f0(this.eventTime, exc4, listener4);
                return;
        }
    }
}
