/*
 * Adapts one object to many callback interfaces. Each interface method casts the stored target to
 * the type it expects and forwards its arguments, usually through a static helper of that type.
 * Where one method serves several target types, the integer kind picks the branch, and any kind
 * not listed falls to the default branch. Target and kind are fixed at construction, so an
 * instance serves one pairing; calling a method whose cast does not match the target throws
 * ClassCastException.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.activity.result.ActivityResult;

import com.eldetia.cosmoscreenimagetranslate.ui.common.LanguageModelManager;
import com.eldetia.cosmoscreenimagetranslate.ui.library.LibraryFragment;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.offline.ProgressiveDownloader;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;
import com.renlarix.sdk.RenlaRixInterstitialAd;
import com.renlarix.sdk.RenlaRixOmniAd;
import com.renlarix.sdk.RenlaRixRewardedAd;
import com.renlarix.sdk.internal.Callback;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.NativeAppwallAd;
import com.my.target.nativeads.NativeBannerAd;
import com.my.target.nativeads.views.PromoCardRecyclerView;
import com.yandex.div.core.view2.divs.widgets.DivPagerView;
import com.yandex.div.internal.widget.indicator.PagerIndicatorView;

import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback;
import io.appmetrica.analytics.impl.P5;
import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.NetworkConfig;
import io.bidmachine.NetworkInitializationCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import net.pubnative.lite.sdk.mraid.MRAIDView;
import net.pubnative.lite.sdk.vpaid.CloseButtonListener;

/**
 * Routes callbacks of several libraries to the target object; {@code kind} selects the target's type.
 */
public final class DispatchAdapter implements
        OnSuccessListener,
        OnFailureListener,
        ActivityResultListener,
        CloseButtonListener,
        CanvasCompat.CanvasOperation,
        CodecScoreProvider,
        DecoderScoreProvider,
        AudienceNetworkAds.InitListener,
        Callback,
        ExecuteCallback,
        com.my.target.l.b,
        ValueSupplier,
        com.my.target.v7.b,
        ActivationBarrierCallback,
        DivPagerView.OnItemsUpdatedCallback,
        CacheWriter.ProgressListener,
        ProgressiveMediaExtractor.Factory,
        com.my.target.x0.a,
        TrackSelectionUtil.AdaptiveTrackSelectionFactory,
        Deferred.DeferredHandler {

    /**
     * The object every callback is forwarded to; its runtime type must match the cast in whichever
     * method gets called.
     */
    public final Object target;
    /**
     * Branch selector for the methods that switch on it (0, 5, 6, 9, 10, 14, 15, 16 and 19 are
     * tested); methods without a switch ignore it.
     */
    public final int kind;

    public DispatchAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 14 sends data, cast to o7, to a NativeAd target; kind 16 sends it, cast to y7, to a
     * NativeAppwallAd; every other kind, say 3, passes it as o7 to the static NativeBannerAd
     * helper.
     */
    @Override
    public void a(com.my.target.t data, com.my.target.m m) {
        switch (kind) {
            case 14:
                ((NativeAd) target).a((com.my.target.o7) data, m);
                break;
            case 16:
                ((NativeAppwallAd) target).a((com.my.target.y7) data, m);
                break;
            default:
                NativeBannerAd.a((NativeBannerAd) target, (com.my.target.o7) data, m);
                break;
        }
    }

    @Override
    public void a() {
        ((PromoCardRecyclerView) target).a();
    }

    /**
     * Not an interface override; the target must be a PagerIndicatorView, which is handed to that
     * class's static helper.
     */
    public void c() {
        PagerIndicatorView.a((PagerIndicatorView) target);
    }

    /**
     * The input must be a String. Kind 9 routes it to RenlaRixInterstitialAd, kind 10 to
     * RenlaRixOmniAd, and any other kind to RenlaRixRewardedAd, each through a static helper that
     * takes the target and the string.
     */
    @Override
    public void call(Object input) {
        switch (kind) {
            case 9:
                RenlaRixInterstitialAd.e((RenlaRixInterstitialAd) target, (String) input);
                break;
            case 10:
                RenlaRixOmniAd.i((RenlaRixOmniAd) target, (String) input);
                break;
            default:
                RenlaRixRewardedAd.d((RenlaRixRewardedAd) target, (String) input);
                break;
        }
    }

    /**
     * Kind is not consulted; the target must be a RandomTrackSelection.Factory.
     */
    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) target, definition);
    }

    /**
     * Passes the stored ExtractorsFactory and the player id to the ProgressiveMediaSource.Factory
     * helper, which builds the extractor.
     */
    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return ProgressiveMediaSource.Factory.a((ExtractorsFactory) target, playerId);
    }

    /**
     * Hands both the source itself and the input string to the source's own callback field, so
     * that field must be set before this runs.
     */
    @Override
    public void execute(Object input) {
        MessageSource yandex = (MessageSource) target;
        String url = (String) input;
        yandex.callback.onResult(yandex, url);
    }

    /**
     * Kind 19 returns a completion message containing the NetworkConfig's network key. Kind 15
     * runs ContextInitializer on a ContextHolder wrapping the provider's application context and
     * returns that result. Any other kind builds a message from the NetworkAdapter's SDK version
     * and adapter version.
     */
    @Override
    public Object get() {
        switch (kind) {
            case 19:
                return StringConcat.concatTwo("Load network from json config completed successfully: ", ((NetworkConfig)target).getNetworkKey());
            case 15:
                ContextProvider provider = (ContextProvider)target;
                AtomicBoolean initialized = ContextInitializer.initialized;
                return ContextInitializer.initialize(ContextHolder.from(provider.getApplicationContext()));
            default:
                NetworkAdapter adapter = (NetworkAdapter)target;
                return StringConcat.concatFour("Initialization completed: ", adapter.obtainNetworkSdkVersion(), ", ", adapter.getAdapterVersion());
        }
    }

    /**
     * Here the field target is the format being checked and the parameter target is the candidate
     * codec. The score is 1 when the codec's MIME type equals the format's own or its alternative
     * MIME type and isFormatSupported(format, false) holds; otherwise it is 0.
     */
    @Override
    public int getScore(Object target) {
        boolean mimeMatches;

        switch (kind) {
            // Kind 6 uses the io.bidmachine media types and also requires isFormatCompatible, so a
            // codec that supports the format but is not compatible with it scores 0.
            case 6:
                io.bidmachine.media3.common.b format = (io.bidmachine.media3.common.b) this.target;
                BidMachineCodecInfo bidMachineCodec = (BidMachineCodecInfo) target;
                // The alternative MIME type is computed only when the first comparison fails.
                mimeMatches = bidMachineCodec.mimeType.equals(format.n) || bidMachineCodec.mimeType.equals(BidMachineCodecUtil.alternativeMimeType(format));

                if (mimeMatches && bidMachineCodec.isFormatSupported(format, false) && bidMachineCodec.isFormatCompatible(format)) {
                    return 1;
                }

                return 0;
            // Every other kind treats the pair as an androidx.media3 format and a CodecInfo.
            default:
                androidx.media3.common.b media3Format = (androidx.media3.common.b) this.target;
                CodecInfo codec = (CodecInfo) target;
                mimeMatches = codec.mimeType.equals(media3Format.m) || codec.mimeType.equals(CodecUtil.alternativeMimeType(media3Format));

                if (mimeMatches && codec.isFormatSupported(media3Format, false)) {
                    return 1;
                }

                return 0;
        }
    }

    /**
     * The provider's value is cast to FirebaseRemoteConfigInterop, the target listener is
     * registered as its rollouts state subscriber under "firebase", and then a debug line is
     * logged.
     */
    @Override
    public void handle(Provider provider) {
        CrashlyticsRemoteConfigListener listener = (CrashlyticsRemoteConfigListener) target;
        ((FirebaseRemoteConfigInterop) provider.get()).registerRolloutsStateSubscriber("firebase", listener);
        Logger.getLogger().d("Registering RemoteConfig Rollouts subscriber");
    }

    /**
     * The input must be an ActivityResult; it goes to LibraryFragment.handleActivityResult
     * together with the target fragment.
     */
    @Override
    public void onActivityResult(Object input) {
        LibraryFragment.handleActivityResult((LibraryFragment) target, (ActivityResult) input);
    }

    @Override
    public void onCloseButtonVisible() {
        MRAIDView.k((MRAIDView) target);
    }

    /**
     * Hands the exception to LanguageModelManager.onCheckModelsFailure together with the target
     * manager.
     */
    @Override
    public void onFailure(Exception e) {
        LanguageModelManager.onCheckModelsFailure((LanguageModelManager) target, e);
    }

    /**
     * The init result is not read, so the target's onSuccess is called whatever the result
     * reports.
     */
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        ((NetworkInitializationCallback) target).onSuccess();
    }

    /**
     * Forwards the request length and both byte counts unchanged, with the target, to
     * ProgressiveDownloader's static helper.
     */
    @Override
    public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        ProgressiveDownloader.a((ProgressiveDownloader)target, requestLength, bytesCached, newBytesCached);
    }

    /**
     * Kind 0 gives the input to LanguageModelManager.invokeCallback with the target as a
     * SwitchFunction1; any other kind gives it to invokeDownloadCallback with the target as a
     * DownloadCallbackHolder.
     */
    @Override
    public void onSuccess(Object input) {
        switch (kind) {
            case 0:
                LanguageModelManager.invokeCallback((SwitchFunction1) target, input);
                break;
            default:
                LanguageModelManager.invokeDownloadCallback((DownloadCallbackHolder) target, input);
                break;
        }
    }

    @Override
    public void onWaitFinished() {
        P5.a((P5) target);
    }

    /**
     * Kind 5 draws the canvas through a MaskableFrameLayout target; any other kind draws through a
     * NavigationView target.
     */
    @Override
    public void run(Canvas input) {
        switch (kind) {
            case 5:
                int maskFlag = MaskableFrameLayout.h;
                ((MaskableFrameLayout)target).a(input);
                break;
            default:
                int[] navigationState = NavigationView.w;
                ((NavigationView) target).d(input);
                break;
        }
    }

}
