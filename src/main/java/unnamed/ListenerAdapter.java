/*
 * One small callback object that serves three listener interfaces, holding a payload and two ints
 * captured at construction. As a ListenerSet event, kind 0 hands the payload as
 * AnalyticsListener.EventTime, argA, argB and the listener to DefaultAnalyticsCollector.K, and any
 * other kind hands them to yads.xa0.a. As an insets listener it ignores kind and treats the
 * payload as margin layout params.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.material.search.SearchView;

public final class ListenerAdapter implements ListenerSet.Event, InsetsListener, yads.xd1 {

    public final int kind;
    public final Object payload;
    public final int argA;
    public final int argB;

    /**
     * Constructor order is argA, argB, kind, payload, which differs from the field order.
     */
    public ListenerAdapter(int argA, int argB, int kind, Object payload)
    {
        this.kind = kind;
        this.payload = payload;
        this.argA = argA;
        this.argB = argB;
    }

    @Override
    public void invoke(Object obj)
    {
        switch(kind)
        {
        case 0:
            AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime)payload;
            int second = argB;
            AnalyticsListener analyticsListener = (AnalyticsListener)obj;
            DefaultAnalyticsCollector.K(eventTime, argA, second, analyticsListener);
            break;

        default:
            yads.re source = (yads.re)payload;
            int secondArg = argB;
            yads.te te1 = (yads.te)obj;
            yads.xa0.a(source, argA, secondArg, te1);
            break;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets)
    {
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)payload;
        int temp = SearchView.E;
        // Edits the payload's margins in place from the insets plus the captured offsets, e.g.
        // insets.b() of 24 and argA of 16 give a left margin of 40; the insets come back exactly
        // as received.
        mlp.leftMargin = insets.b() + argA;
        mlp.rightMargin = insets.c() + argB;
        return insets;
    }
}
