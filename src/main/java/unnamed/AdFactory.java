/*
 * Builds ad units for a requested ads format and reports the Google Mobile Ads SDK version. The
 * variant chosen at construction picks the trailing integer that every created unit receives:
 * variant 0 passes 1, variant 1 passes 2, and any other value passes 0. Within each variant the
 * format decides the unit class, and banner formats also fix the AdSize. Formats outside the
 * listed cases yield null, so callers must handle a missing unit.
 */
package unnamed;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;

import io.bidmachine.AdsFormat;

public final class AdFactory {
    /**
     * Selects the branch taken in createAd and getSdkVersion, and is fixed for the factory's
     * lifetime.
     */
    public final int variant;
    public final int adapterId;
    public final SdkVersion version;

    /**
     * The type argument becomes variant, while adapterId and sdkVersion are kept unchanged for
     * callers to read.
     */
    public AdFactory(int adapterId, SdkVersion sdkVersion, int type) {
        this.variant = type;

        this.adapterId = adapterId;
        this.version = sdkVersion;
    }

    /**
     * Returns a new unit on every call with nothing cached, so two calls with the same format give
     * two distinct units that share the same context and listener.
     */
    public AdUnit createAd(AdUnitContext context, AdsFormat adsFormat, AdUnitListener listener) {
        switch (this.variant) {
            case 0:
                switch (adsFormat) {
                    case Interstitial:
                    case InterstitialStatic:
                    case InterstitialVideo:
                        return new InterstitialAdUnit(context, adsFormat, listener, 1);
                    case Rewarded:
                    case RewardedStatic:
                    case RewardedVideo:
                        return new RewardedAdUnit(context, adsFormat, listener, 1);
                    // Banner and Banner_320x50 both map to AdSize.BANNER. For example, variant 1
                    // with Banner_300x250 instead yields a MEDIUM_RECTANGLE BannerAdUnit carrying
                    // 2.
                    case Banner:
                    case Banner_320x50:
                        return new BannerAdUnit(context, adsFormat, listener, AdSize.BANNER, 1);
                    case Banner_300x250:
                        return new BannerAdUnit(context, adsFormat, listener, AdSize.MEDIUM_RECTANGLE, 1);
                    case Banner_728x90:
                        return new BannerAdUnit(context, adsFormat, listener, AdSize.LEADERBOARD, 1);
                    // Any format not matched above returns null rather than throwing.
                    default:
                        return null;
                }
            case 1:
                switch (adsFormat) {
                    case Interstitial:
                    case InterstitialStatic:
                    case InterstitialVideo:
                        return new InterstitialAdUnit(context, adsFormat, listener, 2);
                    case Rewarded:
                    case RewardedStatic:
                    case RewardedVideo:
                        return new RewardedAdUnit(context, adsFormat, listener, 2);
                    case Banner:
                    case Banner_320x50:
                        return new BannerAdUnit(context, adsFormat, listener, AdSize.BANNER, 2);
                    case Banner_300x250:
                        return new BannerAdUnit(context, adsFormat, listener, AdSize.MEDIUM_RECTANGLE, 2);
                    case Banner_728x90:
                        return new BannerAdUnit(context, adsFormat, listener, AdSize.LEADERBOARD, 2);
                    default:
                        return null;
                }
            // Every variant other than 0 and 1 falls back to this branch and passes 0 to each
            // unit.
            default:
                switch (adsFormat) {
                    case Interstitial:
                    case InterstitialStatic:
                    case InterstitialVideo:
                        return new InterstitialAdUnit(context, adsFormat, listener, 0);
                    case Rewarded:
                    case RewardedStatic:
                    case RewardedVideo:
                        return new RewardedAdUnit(context, adsFormat, listener, 0);
                    case Banner:
                    case Banner_320x50:
                        return new BannerAdUnit(context, adsFormat, listener, AdSize.BANNER, 0);
                    case Banner_300x250:
                        return new BannerAdUnit(context, adsFormat, listener, AdSize.MEDIUM_RECTANGLE, 0);
                    case Banner_728x90:
                        return new BannerAdUnit(context, adsFormat, listener, AdSize.LEADERBOARD, 0);
                    default:
                        return null;
                }
        }
    }

    /**
     * Every branch reads MobileAds.getVersion() and copies its major, minor and micro numbers into
     * a fresh SdkVersion, so the result is the same for every variant.
     */
    public SdkVersion getSdkVersion() {
        switch (this.variant) {
            case 0: {
                VersionInfo versionInfo = MobileAds.getVersion();
                return new SdkVersion(versionInfo.getMajorVersion(), versionInfo.getMinorVersion(), versionInfo.getMicroVersion());
            }
            case 1: {
                VersionInfo versionInfo = MobileAds.getVersion();
                return new SdkVersion(versionInfo.getMajorVersion(), versionInfo.getMinorVersion(), versionInfo.getMicroVersion());
            }
            default: {
                VersionInfo versionInfo = MobileAds.getVersion();
                return new SdkVersion(versionInfo.getMajorVersion(), versionInfo.getMinorVersion(), versionInfo.getMicroVersion());
            }
        }
    }

}
