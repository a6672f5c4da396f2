/*
 * Carries the arguments of one analytics callback so a ListenerSet can deliver them to each
 * AnalyticsListener. The constructor chosen fixes type: the (eventTime, long, int) form sets 1 and
 * the (eventTime, int, long) form sets 0. invoke uses type to pick one of two static
 * DefaultAnalyticsCollector methods and passes it the event time, the int, the long and the
 * listener.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;

    public final long longValue;

    public final int intValue;

    /**
     * Set only by the constructors; 0 routes invoke to the first collector method and any other
     * value to the second.
     */
    public final int type;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, long longValue, int intValue) {
        this.type = 1;
        this.eventTime = eventTime;
        this.longValue = longValue;
        this.intValue = intValue;
    }

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, int intValue, long longValue) {
        this.type = 0;
        this.eventTime = eventTime;
        this.intValue = intValue;
        this.longValue = longValue;
    }

    @Override
    public void invoke(Object obj) {
        switch(this.type) {
            case 0:
                long longValue = this.longValue;
                AnalyticsListener analyticsListener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.P(this.eventTime, this.intValue, longValue, analyticsListener);
                return;
            default:
                int intValue = this.intValue;
                AnalyticsListener analyticsListener2 = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.c(this.eventTime, intValue, this.longValue, analyticsListener2);
        }
    }
}
