/*
 * Adapts BannerStandard callbacks to the i7 interface. The Boolean passed to a_5 goes, with the
 * stored banner and tag, to one of two static BannerStandard methods, chosen by the mode set at
 * construction.
 */
package unnamed;

import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard;

public final class BannerStandardCallback implements com.startapp.sdk.internal.i7 {
    public final int mode;
    public final String tag;
    public final BannerStandard standard;

    public BannerStandardCallback(BannerStandard standard, String str, int mode) {
        this.mode = mode;
        this.standard = standard;
        this.tag = str;
    }

    @Override
    public final Object a_5(Object obj) {
        int mode = this.mode;
        String tag = this.tag;
        BannerStandard standard = this.standard;
        Boolean bool = (Boolean) obj;
        // Mode 0 routes to BannerStandard.a; every other value, negatives included, routes to
        // BannerStandard.c.
        switch (mode) {
            case 0:
                return BannerStandard.a(standard, tag, bool);
            default:
                return BannerStandard.c(standard, tag, bool);
        }
    }
}
