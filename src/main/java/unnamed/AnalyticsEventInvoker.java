/*
 * Holds one event time and one DecoderCounters so that ListenerSet can call invoke once for each
 * registered listener with the same data. invoke casts the listener to AnalyticsListener and hands
 * all three to one of four static DefaultAnalyticsCollector methods, chosen by eventId.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

// Delivers a decoder-counters event, selected by eventId, to one analytics listener.
public final class AnalyticsEventInvoker implements ListenerSet.Event {
    /**
     * Values 0, 1 and 2 pick i, p and b; any other value, negative ones included, falls through to
     * a0.
     */
    public final int eventId;
    public final AnalyticsListener.EventTime eventTime;
    public final DecoderCounters counters;
    /**
     * The selector is the second constructor argument, between the event time and the counters.
     */
    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, int i, DecoderCounters decoderCounters) {
        this.eventId = i;
        this.eventTime = eventTime;
        this.counters = decoderCounters;
    }

    @Override
    public final void invoke(Object obj) {
        switch (eventId) {
            case 0:
                DefaultAnalyticsCollector.i(eventTime, counters, (AnalyticsListener) obj);
                break;
            case 1:
                DefaultAnalyticsCollector.p(eventTime, counters, (AnalyticsListener) obj);
                break;
            case 2:
                DefaultAnalyticsCollector.b(eventTime, counters, (AnalyticsListener) obj);
                break;
            default:
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.a0(eventTime, counters, analyticsListener);
                break;
        }
    }
}
