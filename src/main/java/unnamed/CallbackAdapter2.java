/*
 * Bridges many SDK and library callback interfaces to static helper calls by holding three
 * captured objects and casting them to the types each interface method needs. Each method reads
 * first, second and third in its own way, so an instance only works for the callback it was built
 * for; another method's casts would throw ClassCastException if the slots hold other types. Only
 * a(j2, r2) and a(Object) branch on kind, and the three-argument constructor serves the
 * track-selection factory. The Task continuation mirrors a finished task into a completion source.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.common.collect.ImmutableList;
import com.my.target.common.models.ImageData;
import com.startapp.sdk.ads.banner.BannerCreator;
import com.startapp.sdk.ads.banner.BannerRequest;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

// One adapter class for many callback types; kind selects the behaviour where a method is shared.
public final class CallbackAdapter2 implements BannerRequest.Callback, Continuation, SynchronizationGuard.CriticalSection, TrackInfoFactory, ValueConsumer,
        com.applovin.impl.s4.a, ValueSupplier, ConsentInformation.OnConsentInfoUpdateSuccessListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener, com.my.target.a3.b, FunctionWithThrowable,
        com.my.target.l.b, com.applovin.impl.s4.b, yads.fp1, com.applovin.impl.s2.a {
    /**
     * Read only by the two methods that switch on it; every other callback ignores it.
     */
    public final int kind;
    /**
     * first, second and third are captured arguments whose types depend on which callback this
     * instance serves; every method casts them without checks.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General constructor: the caller picks kind and decides what each of the three slots holds.
     */
    public CallbackAdapter2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Track-selection constructor with kind fixed at 3; buildFactors passes third before second to
     * each TrackCandidate, so the parameter order here decides which string lands in which
     * candidate argument.
     */
    public CallbackAdapter2(TrackSelectionParams params, String third, String second) {
        this.kind = 3;
        this.first = params;
        this.third = third;
        this.second = second;
    }

    /**
     * myTarget callback: forwards t and m to first's a, together with the h6 in second and the
     * Context in third.
     */
    @Override
    public void a(com.my.target.t t, com.my.target.m m) {
        ((com.my.target.l) this.first).a((com.my.target.h6) this.second, (Context) this.third, t, m);
    }

    /**
     * Kind 15 calls p.d with the slots as p, sdk.k, n; any other kind calls q.c, where second must
     * be a List and third the sdk.k, so the slot roles differ between the two branches.
     */
    @Override
    public void a(com.applovin.impl.j2 j, com.applovin.impl.r2 r) {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 15:
                com.applovin.impl.p.d((com.applovin.impl.p) first, (com.applovin.impl.sdk.k) second, (com.applovin.impl.n) third, j,
                        r);
                return;
            default:
                com.applovin.impl.q.c((com.applovin.impl.q) first, (List) second, (com.applovin.impl.sdk.k) third, j, r);
                return;
        }
    }

    /**
     * Forwards the boolean outcome to the static a3.a together with the weak reference, image and
     * nested callback stored at construction.
     */
    @Override
    public void a(boolean z) {
        com.my.target.a3.a((WeakReference) this.first, (ImageData) this.second, (com.my.target.a3.b) this.third, z);
    }

    /**
     * Postback result: both trailing objects are cast to String, so callers must pass strings or
     * null.
     */
    @Override
    public void a(boolean z, Object arg, Object extra) {
        com.applovin.impl.l8.d((com.applovin.impl.l8) this.first, (AppLovinPostbackListener) this.second, (String) this.third, z, (String) arg,
                (String) extra);
    }

    /**
     * Kind 5 forwards to MediationServiceImpl.a with an h and an s4; every other kind forwards to
     * h with a y2 and an a_2 listener; in both cases value must be a String or null.
     */
    @Override
    public void a(Object value) {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        MediationServiceImpl service = (MediationServiceImpl) this.first;
        switch (kind) {
            case 5:
                MediationServiceImpl.a(service, (com.applovin.impl.mediation.h) second, (com.applovin.impl.s4) third, (String) value);
                return;
            default:
                MediationServiceImpl.h(service, (com.applovin.impl.y2) second, (com.applovin.impl.mediation.ads.a.a_2) third,
                        (String) value);
                return;
        }
    }

    /**
     * Delivers one stored source event to the listener, tagging it with the dispatcher's
     * windowIndex as read at call time rather than at construction.
     */
    @Override
    public void accept(Object listener) {
        SourceEventDispatcher dispatcher = (SourceEventDispatcher) this.first;
        LoadInfo loadInfo = (LoadInfo) this.second;
        LoadData loadData = (LoadData) this.third;
        ((SourceEventListener) listener).onSourceEvent(dispatcher.windowIndex, loadInfo, loadData);
    }

    /**
     * Maps an ActivityManager to the screenshot helper's result, passing the three stored
     * screenshot objects through unchanged.
     */
    @Override
    public Object apply(Object activityManager) {
        return io.appmetrica.analytics.screenshot.impl.d0.a((io.appmetrica.analytics.screenshot.impl.g0) this.first,
                (io.appmetrica.analytics.screenshot.impl.d0) this.second, (io.appmetrica.analytics.screenshot.impl.n) this.third,
                (ActivityManager) activityManager);
    }

    /**
     * Builds one TrackCandidate per track, in track order, each with its own entry of iArr; iArr
     * needs at least trackCount entries or the loop throws ArrayIndexOutOfBoundsException. For
     * example, a group with three tracks yields a three-element list for track indices 0, 1 and 2,
     * reading iArr[0] to iArr[2].
     */
    @Override
    public ImmutableList buildFactors(int i, MediaTrackGroup trackGroup, int[] iArr) {
        TrackSelectionParams params = (TrackSelectionParams) this.first;
        String str = (String) this.third;
        String str2 = (String) this.second;
        ImmutableList.Builder builder = ImmutableList.builder();
        for (int i2 = 0; i2 < trackGroup.trackCount; i2++) {
            builder.add(new TrackCandidate(i, trackGroup, i2, params, iArr[i2], str, str2));
        }
        return builder.build();
    }

    /**
     * Critical-section body: the event is persisted before its context is scheduled, so it is
     * already stored when the schedule request is made; the result is always null.
     */
    @Override
    public Object execute() {
        DefaultScheduler defaultScheduler = (DefaultScheduler) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        EventInternal eventInternal = (EventInternal) this.third;
        Logger logger = DefaultScheduler.f;
        defaultScheduler.d.persist(transportContext, eventInternal);
        defaultScheduler.a.schedule(transportContext, 1);
        return null;
    }

    /**
     * Supplies a lazily built log message. Example: previous 1.0, current 2.0 and lastMax 1.5 give
     * "Upgrade detected: 1.0 -> 2.0, last max version: 1.5"; the exact text comes from
     * AppVersion's toString, and a null slot prints as "null".
     */
    @Override
    public Object get() {
        AppVersion previous = (AppVersion) this.first;
        AppVersion current = (AppVersion) this.second;
        AppVersion lastMax = (AppVersion) this.third;
        return "Upgrade detected: " + previous + " -> " + current + ", last max version: " + lastMax;
    }

    /**
     * Consent form failed to load: passes the FormError stored in third and the new one to CMP
     * helper c.
     */
    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        com.applovin.impl.privacy.cmp.a.c((com.applovin.impl.privacy.cmp.a) this.first, (com.applovin.impl.privacy.cmp.a.a_2) this.second,
                (FormError) this.third, formError);
    }

    /**
     * Consent info updated: continues the CMP flow through helper b with the stored activity and
     * callback.
     */
    @Override
    public void onConsentInfoUpdateSuccess() {
        com.applovin.impl.privacy.cmp.a.b((com.applovin.impl.privacy.cmp.a) this.first, (Activity) this.second,
                (com.applovin.impl.privacy.cmp.a.a_2) this.third);
    }

    /**
     * Banner creation finished: forwards the creator and string to BannerRequest.c along with the
     * stored request, callback and string.
     */
    @Override
    public void onFinished(BannerCreator bannerCreator, String str) {
        BannerRequest.c((BannerRequest) this.first, (BannerRequest.Callback) this.second, (String) this.third, bannerCreator, str);
    }

    /**
     * Mirrors a finished task into the TaskCompletionSource in first: success sets its result, a
     * failure with an exception sets that exception, and the try variants leave an already
     * completed source alone. A task with neither outcome goes to the shared flag: the first such
     * call only sets it to true, and a later one cancels the token source. A completed null task
     * is always returned.
     */
    @Override
    public Object then(Task task) {
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.second;
        CancellationTokenSource cancellationTokenSource = (CancellationTokenSource) this.third;
        if (task.isSuccessful()) {
            ((TaskCompletionSource) this.first).trySetResult(task.getResult());
        } else if (task.getException() != null) {
            ((TaskCompletionSource) this.first).trySetException(task.getException());
        } else if (atomicBoolean.getAndSet(true)) {
            cancellationTokenSource.cancel();
        }
        return Tasks.forResult(null);
    }
}
