/*
 * One adapter class stands in for many callback interfaces. The constructor pairs a target object
 * with a kind number, and each callback casts target to the type it needs and forwards the call,
 * usually to a static helper or a method of that object. Where one interface serves several
 * targets, as in execute, get, single-listener invoke, onCloseButtonVisible and onSuccess, kind
 * selects the cast and the helper. A target whose type does not match the callback fails with
 * ClassCastException only when that callback runs.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.view.Display;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.eldetia.cosmoscreenimagetranslate.util.UpdateManager;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.animation.AnimatableView;
import com.google.android.material.search.SearchBar;
import com.google.common.collect.ImmutableList;
import com.ironsource.adapters.yandex.YandexAdapter;
import com.unity3d.services.core.webview.WebView;
import com.yandex.mobile.ads.common.InitializationListener;

import io.bidmachine.nativead.view.VideoPlayerActivity;

import java.util.List;

import net.pubnative.lite.sdk.TopicManager;
import net.pubnative.lite.sdk.api.RequestManager;
import net.pubnative.lite.sdk.db.OnDatabaseResetListener;
import net.pubnative.lite.sdk.interstitial.viewModel.VastInterstitialViewModel;
import net.pubnative.lite.sdk.models.AdRequest;
import net.pubnative.lite.sdk.models.AdRequestFactory;
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs;
import net.pubnative.lite.sdk.provider.TopicProvider;
import net.pubnative.lite.sdk.rewarded.viewModel.VastRewardedViewModel;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

public final class SwitchingDelegate implements AdRequestFactory.Callback, InsetsListener, AnimatableView.Listener, TouchExplorationListener, OnDatabaseResetListener, ListenerSet.Event, ListenerSet.IterationFinishedEvent, ValueConsumer, TimedDataConsumer, TopicProvider.Callback, OnSuccessListener, SynchronizationGuard.CriticalSection, EventListener.Factory, com.applovin.shadow.okhttp3.EventListener.Factory, ValueSupplier, CloseButtonListener, VideoFrameReleaseHelper.DisplayHelper.Listener, ValueFunction, InitializationListener, com.my.target.a3.b, com.my.target.f1.a, CancelListener {
    /**
     * Picks the branch in multi-target callbacks; callbacks with a single target ignore it.
     */
    public final int kind;
    /**
     * The object every callback forwards to; its runtime type must match whichever callback is
     * invoked.
     */
    public final Object target;

    /**
     * Builds a per-call event listener by passing the held listener and the new call to Util.a.
     */
    @Override
    public EventListener create(Call it) {

        return Util.a((EventListener) target, it);
    }

    @Override
    public void a(boolean openInAppMode) {

        ((com.my.target.a3) target).a(openInAppMode);
    }

    @Override
    public void invoke(Object listener, FlagSet flags) {

        SimpleBasePlayer.d0((SimpleBasePlayer) target, (Player.Listener) listener, (FlagSet) flags);
    }

    /**
     * Stores the pair without checks, so a wrong target type surfaces only later, on the first
     * callback that casts it.
     */
    public SwitchingDelegate(Object target, int kind) {

        this.kind = kind;
        this.target = target;

    }

    @Override
    public void a(long streamStartPositionsUs, SeiBuffer scratch) {

        DarkModeIcons.consume((long) streamStartPositionsUs, (SeiBuffer) scratch, (TrackOutput2[]) ((ItemProvider) target).outputs);
    }

    /**
     * Every sample is encoded and stored in buffer.items, but it is delivered only when no cutoff
     * is set or when it starts at or after buffer.minTime. With minTime 5000, a sample at 3000 is
     * stored but not delivered, while a sample at 6000 is stored and delivered.
     */
    @Override
    public void accept(Object value) {
        TimedBuffer buffer = (TimedBuffer) target;
        TimedCues sample = (TimedCues) value;
        long startTime = sample.startTime;
        ImmutableList cues = sample.cues;
        byte[] encoded = NoOpSentinel.encode(sample.duration, cues);
        EncodedCues entry = new EncodedCues(startTime, encoded);
        buffer.items.add(entry);
        long minTime = buffer.minTime;
        // A minTime of -9223372036854775807 turns the cutoff off, so every sample is delivered.
        if (minTime != -9223372036854775807L) {
            if (sample.startTime < minTime) {
                return;
            }
        }
        buffer.deliver(entry);
    }

    @Override
    public Object apply(Object input) {
        ConnectivityStatus connectivityStatusInfo = (ConnectivityStatus) target;
        return com.applovin.impl.sdk.ad.b.a(connectivityStatusInfo, (com.applovin.impl.h5) input);
    }

    @Override
    public void b() {
        com.my.target.a5 ad = (com.my.target.a5) target;
        ad.g();

    }

    @Override
    public com.applovin.shadow.okhttp3.EventListener create(com.applovin.shadow.okhttp3.Call call) {
        return com.applovin.shadow.okhttp3.internal.Util.a((com.applovin.shadow.okhttp3.EventListener) target, (com.applovin.shadow.okhttp3.Call) call);
    }

    /**
     * Body of a SynchronizationGuard critical section: kind 14 loads client metrics, 15 resets
     * them through the uploader's field, 16 cleans up the event store, and any other kind
     * reschedules each active transport context.
     */
    @Override
    public Object execute() {
        int kind = this.kind;
        Object lock = target;
        switch (kind) {
            case 14:
                return ((ClientHealthMetricsStore) lock).loadClientMetrics();
            case 15:
                ((Uploader) lock).i.resetClientMetrics();
                return null;
            case 16:
                return ((EventStore) lock).cleanUp();
            default:
                // Each context from loadActiveContexts is passed to schedule with 1, so three
                // active contexts give three schedule calls and then null.
                WorkInitializer workInitializer = (WorkInitializer) lock;
                for (TransportContext transportContext :
                        workInitializer.b.loadActiveContexts()) {
                    workInitializer.c.schedule(transportContext, 1);
                }
                return null;
        }
    }

    /**
     * Kind 19 returns the String produced by DownloadFailedMessage.invoke. Any other kind treats
     * target as a VideoPlayerActivity and returns a log line that StringConcatKt.concat builds
     * from its b field and a fixed text.
     */
    @Override
    public Object get() {
        int kind = this.kind;
        Object obj = target;
        switch (kind) {
            case 19:
                return (String) ((DownloadFailedMessage) obj).invoke();
            default:
                VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) obj;
                int i = VideoPlayerActivity.e;
                return StringConcatKt.concat(videoPlayerActivity.b, "VideoPlayerActivity started, position: ");
        }
    }

    /**
     * Kind 5 passes a Tracks target and the listener to SimpleBasePlayer.i, and any other kind
     * passes a MediaMetadata target to SimpleBasePlayer.Z.
     */
    @Override
    public void invoke(Object listener) {
        int kind = this.kind;
        Object lock = target;
        switch (kind) {
            case 5:
                SimpleBasePlayer.i((Tracks) lock, (Player.Listener) listener);
                break;
            default:
                SimpleBasePlayer.Z((MediaMetadata) lock, (Player.Listener) listener);
                break;
        }
    }

    /**
     * Starts the held AnimatorSet when notified that an animation has ended.
     */
    @Override
    public void onAnimationEnd() {
        ((AnimatorSet) target).start();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        return WebView.a((WebView) target, view, windowInsets);
    }

    @Override
    public void onCancel() {
        ((androidx.fragment.app.y) target).a();
    }

    /**
     * Kind 20 forwards to the interstitial view model and any other kind to the rewarded one, each
     * through its static d helper.
     */
    @Override
    public void onCloseButtonVisible() {
        int kind = this.kind;
        Object lock = target;
        switch (kind) {
            case 20:
                VastInterstitialViewModel.d((VastInterstitialViewModel) lock);
                return;
            default:
                VastRewardedViewModel.d((VastRewardedViewModel) lock);
        }
    }

    /**
     * Calls nukePrefs on the held SessionImpressionPrefs whenever the database is reset.
     */
    @Override
    public void onDatabaseReset() {
        SessionImpressionPrefs sb = (SessionImpressionPrefs) target;
        sb.nukePrefs();

    }

    @Override
    public void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper) target, display);
    }

    @Override
    public void onInitializationCompleted() {
        YandexAdapter.e((YandexAdapter) target);
    }

    @Override
    public void onRequestCreated(AdRequest adRequest) {
        RequestManager.a((RequestManager) target, adRequest);

    }

    @Override
    public void onResult(List list) {
        TopicManager.a((TopicManager) target, list);
    }

    /**
     * target is cast to UpdateListener before the switch, so every kind used here needs that type.
     * Kind 11 runs the resume callback, 12 the check callback, and any other kind the manual check
     * callback, each given the task result.
     */
    @Override
    public void onSuccess(Object t) {
        int kind = this.kind;
        UpdateListener lock = (UpdateListener) target;
        switch (kind) {
            case 11:
                UpdateManager.invokeResumeCallback(lock, t);
                break;
            case 12:
                UpdateManager.invokeCheckCallback(lock, t);
                break;
            default:
                UpdateManager.invokeManualCheckCallback(lock, t);
                break;
        }
    }

    /**
     * Makes the search bar focusable in touch mode exactly while touch exploration is enabled, and
     * not focusable in touch mode when it is off.
     */
    @Override
    public void onTouchExplorationStateChanged(boolean isEnabled) {
        SearchBar searchBar = (SearchBar) target;
        int i = SearchBar.n0;
        searchBar.setFocusableInTouchMode(isEnabled);
    }
}
