/*
 * Loads a banner through one of four ad networks, chosen by the integer type given at
 * construction. Types 0 and 1 look up an ad already reserved for the NetworkAdUnit and hand its
 * view to the BidMachine view. Type 2 builds a Pangle request from the bid payload, and any other
 * value runs a Vungle load through MainThreadExecutor. loadAd stores what it created in the holder
 * and ad fields, and pause, release and getExtras read those fields back through the same type
 * switch.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.vungle.ads.VungleAdSize;

import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdUnit;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdLoaderAdapter extends BaseBidMachineAdapter {
    /**
     * Selects the branch in every override. Values 0, 1 and 2 have their own cases, and any other
     * value takes the default branch: Vungle in loadAd and release, nothing in pause, and super in
     * getExtras.
     */
    public final int type;

    /**
     * Read as GamNetwork for type 0 and GamDynamicNetwork for type 1. For type 2, loadAd replaces
     * it with the PangleBannerListener so that release can reach that listener.
     */
    public Object holder;
    /**
     * The ad this instance loaded. pause, release and getExtras cast it by type, so it must hold
     * the class that matches type.
     */
    public Object ad;

    /**
     * Types 0 and 1 need a holder here, because loadAd casts it and reads its registry and logger.
     */
    public AdLoaderAdapter(Object unsafeArg, int type) {
        this.holder = unsafeArg;
        this.type = type;
    }

    /**
     * Leaves holder null. Type 2 sets holder itself in loadAd, and the default branch never reads
     * it.
     */
    public AdLoaderAdapter(int type) {
        this.type = type;
    }

    @Override
    public final void loadAd(ContextProvider ctx, AdView uAd, AdResponseData data, AdSettings adSettings, NetworkAdUnit adUnit) {
        switch (type) {
            case 0: {
                // Google Ad Manager banner

                BidMachineAdView ad = (BidMachineAdView) uAd;
                AdMarkup markup = (AdMarkup) data;

                GamNetwork holder = (GamNetwork) this.holder;

                // All three settings must be non-empty, and they are checked in this order. Only
                // the first missing one is reported. For example, with ad_unit_id set and both
                // score and price empty, the failure names only "score".
                String adUnitId = adSettings.getString("ad_unit_id");
                String score = adSettings.getString("score");
                String price = adSettings.getString("price");

                if (TextUtils.isEmpty(adUnitId)) {
                    ad.onAdLoadFailed(LoadErrors.missingParameter("ad_unit_id"));
                } else if (TextUtils.isEmpty(score)) {
                    ad.onAdLoadFailed(LoadErrors.missingParameter("score"));
                } else if (TextUtils.isEmpty(price)) {
                    ad.onAdLoadFailed(LoadErrors.missingParameter("price"));
                } else {
                    // Determine where the impression comes from
                    if (!holder.visibilityTracked) {
                        // Runs only when the network does not track visibility itself. Otherwise
                        // the visibility source is left unchanged.
                        ad.setVisibilitySource(VisibilitySource.BidMachine);
                    }

                    // The listener wraps the BidMachine view. It goes either to the failure
                    // handler or onto the reserved ad.
                    GamBannerListener listener = new GamBannerListener(ad);
                    // The reservation is keyed by the NetworkAdUnit, so a load only succeeds for
                    // an ad unit that was reserved earlier. A null result is logged and reported
                    // as a failure.
                    GamAd reservedAd =
                            ((GamAdRegistry) holder.registry).getReservedAd(adUnit);
                    if (reservedAd == null) {
                        Logs.log((LogSource) holder.logger, new AdUnitMessage(adUnit, 3));
                        GamNetwork.handleLoadFailure(
                                listener,
                                null,
                                LoadErrors.withMessage(
                                        "Can't find reserved GAMAd by NetworkAdUnit"));
                    } else if (reservedAd instanceof GamBannerAd) {
                        // Set listener and callback to GAMAd
                        reservedAd.listenerRef = new WeakReference<>(listener);

                        // Only a GamBannerAd gets this far. Any other reserved ad type goes to the
                        // failure branch below.
                        GamBannerAd internalAd = (GamBannerAd) reservedAd;

                        // Kept so that pause and release can reach the reserved ad later.
                        this.ad = internalAd;
                        // Every kind exposes its view through the same field
                        AdManagerAdView bannerView;
                        switch (internalAd.kind) {
                            case 0:
                                bannerView = internalAd.adView;
                                break;
                            case 1:
                                bannerView = internalAd.adView;
                                break;
                            default:
                                bannerView = internalAd.adView;
                                break;
                        }
                        ((io.bidmachine.u) ad).a(bannerView);
                    } else {
                        // The reserved ad is passed along with the error, unlike the null case
                        // above.
                        GamNetwork.handleLoadFailure(
                                listener,
                                reservedAd,
                                LoadErrors.withMessage(
                                        "InternalGAM object has an incompatible ad type"));
                    }
                }
                break;
            }
            case 1: {
                // Google Ad Manager internal ad

                BidMachineAdView ad = (BidMachineAdView) uAd;
                AdMarkup markup = (AdMarkup) data;

                // Set listener and callback
                InternalBannerListener coreListener =
                        new InternalBannerListener(ad);

                // Same reservation flow as type 0, but the lookup goes through networkHolder and
                // the miss is logged with code 5.
                GamDynamicNetwork holder = (GamDynamicNetwork) this.holder;
                InternalAd reservedAd = holder.networkHolder.getReservedAd(adUnit);
                if (reservedAd == null) {
                    Logs.log(holder.logger, new AdUnitMessage(adUnit, 5));
                    GamDynamicNetwork.handleLoadFailure(
                            coreListener,
                            null,
                            LoadErrors.withMessage(
                                    "Can't find reserved InternalAd by NetworkAdUnit"));
                } else if (reservedAd instanceof InternalBannerAd) {
                    // The reserved ad holds its callbacks through a WeakReference, which on its
                    // own does not keep the listener reachable.
                    reservedAd.listenerRef = new WeakReference<>(coreListener);

                    InternalBannerAd internalAd = (InternalBannerAd) reservedAd;

                    this.ad = internalAd;

                    // Unlike type 0, the BidMachine visibility source depends on the ad's config
                    // flag, not on the holder.
                    if (internalAd.config.getOverrideCallbacks()) {
                        ((BidMachineAdView) ad).setVisibilitySource(VisibilitySource.BidMachine);
                    }
                    ((io.bidmachine.u) ad).a(internalAd.getAdView());
                } else {
                    GamDynamicNetwork.handleLoadFailure(
                            coreListener,
                            reservedAd,
                            LoadErrors.withMessage(
                                    "InternalAd object has an incompatible ad type"));
                }
                break;
            }
            case 2: {
                // Pangle banner

                BidMachineAdView ad = (BidMachineAdView) uAd;
                AdMarkup markup = (AdMarkup) data;

                // The slot id is checked first, then the bid payload. The first empty one is
                // reported and no request is made.
                String slotId = adSettings.getString("slot_id");
                String payload = adSettings.getString("bid_payload");
                if (TextUtils.isEmpty(slotId)) {
                    ad.onAdLoadFailed(LoadErrors.missingParameter("slot_id"));
                } else if (TextUtils.isEmpty(payload)) {
                    ad.onAdLoadFailed(LoadErrors.missingParameter("bid_payload"));
                } else {
                    // Ordinal 1 gives 300x50, ordinal 2 gives 728x90, and any other ordinal, such
                    // as 0, falls back to 320x50.
                    int ordinal = markup.getRequest().getBannerSize().ordinal();
                    PAGBannerSize bannerSizeP = ordinal != 1
                            ? ordinal != 2 ? PAGBannerSize.BANNER_W_320_H_50 : PAGBannerSize.BANNER_W_728_H_90
                            : PAGBannerSize.BANNER_W_300_H_250;
                    PAGBannerRequest request = new PAGBannerRequest(bannerSizeP);
                    // The bid payload from the settings becomes the request's ad string.
                    request.setAdString(payload);

                    PangleBannerListener listener = new PangleBannerListener(this, ad);
                    // Stored in holder so that release can set the listener's cancelled flag while
                    // the load is still pending.
                    this.holder = listener;
                    PAGBannerAd.loadAd(slotId, request, listener);
                }
                break;
            }
            default: {
                // Vungle banner

                BidMachineAdView ad = (BidMachineAdView) uAd;
                AdMarkup markup = (AdMarkup) data;

                VungleParams vungleParams = new VungleParams(adSettings);
                // The placement id is checked before the markup, and only the first missing one is
                // reported.
                if (TextUtils.isEmpty(vungleParams.placementId)) {
                    ad.onAdLoadFailed(LoadErrors.missingParameter("placement_id"));
                } else if (TextUtils.isEmpty(vungleParams.markup)) {
                    ad.onAdLoadFailed(LoadErrors.missingParameter("markup"));
                } else {
                    // Unlike types 0 and 1, this branch sets the BidMachine visibility source
                    // unconditionally.
                    ad.setVisibilitySource(VisibilitySource.BidMachine);
                    // Ordinal 1 maps to MREC, ordinal 2 to BANNER_LEADERBOARD, and any other
                    // ordinal to BANNER.
                    int ordinal = markup.getRequest().getBannerSize().ordinal();
                    VungleAdSize size = ordinal != 1
                            ? ordinal != 2 ? VungleAdSize.BANNER : VungleAdSize.BANNER_LEADERBOARD
                            : VungleAdSize.MREC;
                    Context context = ctx.getApplicationContext();
                    // The Vungle load runs inside BannerLoadTask through MainThreadExecutor, with
                    // the application context rather than an activity context.
                    MainThreadExecutor.execute(new BannerLoadTask(this, ad, context, vungleParams, size, 5));
                }
            }
        }
    }

    /**
     * Only types 0 and 1 pause anything. A null ad, meaning one not yet loaded or already
     * released, is skipped.
     */
    @Override
    public void pause() {
        switch (type) {
            case 0: {
                GamBannerAd mbInternalGamAd = (GamBannerAd) this.ad;
                if (mbInternalGamAd != null) {
                    mbInternalGamAd.pause();
                }
                break;
            }
            case 1: {
                InternalBannerAd mbInternalAd = (InternalBannerAd) this.ad;
                if (mbInternalAd != null) {
                    mbInternalAd.pause();
                }
            }
            default:break;
        }
    }

    @Override
    public final void release() {
        switch (type) {
            case 0: {
                GamBannerAd mbInternalGamAd = (GamBannerAd) this.ad;
                if (mbInternalGamAd != null) {
                    // The destroy flag is true only for a non-zero state whose AdStates ordinal is
                    // at least 4. State 0 short-circuits to false without calling ordinalOf.
                    int state = mbInternalGamAd.state;
                    mbInternalGamAd.destroy(state != 0 && AdStates.ordinalOf(state) >= 4);
                    // Clearing ad makes a second release, and any later pause, do nothing.
                    this.ad = null;
                }
                break;
            }
            case 1: {
                InternalAd coreInternalAd = (InternalBannerAd) this.ad;
                if (coreInternalAd != null) {
                    int state = coreInternalAd.state;
                    coreInternalAd.destroy(state != 0 && AdStates.ordinalOf(state) >= 4);
                    this.ad = null;
                }
                break;
            }
            case 2: {
                // Pangle banner

                if (this.holder != null) {
                    ((AtomicBoolean) ((PangleBannerListener) this.holder).cancelled).set(true);
                    this.holder = null;
                }
                if (this.ad != null) {
                    ((PAGBannerAd) this.ad).setAdInteractionListener(null);
                    ((PAGBannerAd) this.ad).destroy();
                    this.ad = null;
                }
                break;
            }
            default: {
                // Vungle banner

                MainThreadExecutor.execute(new AdapterTask(this, 28));
            }
        }
    }

    /**
     * Only type 1 returns the reserved ad's extras, and it returns null before load or after
     * release. Every other type defers to the base class.
     */
    @Override
    public Map getExtras() {
        switch (type) {
            case 1: {
                InternalAd mbInternalAd = (InternalBannerAd) this.ad;
                return mbInternalAd != null ? mbInternalAd.extras : null;
            }
            default: {
                return super.getExtras();
            }
        }
    }
}
