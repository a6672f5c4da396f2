/*
 * Value holder for a banner view and its width and height in which all three fields take part in
 * equality, hashing and the string form.
 */
package unnamed;

import android.view.ViewGroup;

public final class AdUnitBannerData {

    public final ViewGroup bannerView;
    public final int bannerWidth;
    public final int bannerHeight;

    public AdUnitBannerData(ViewGroup bannerView, int bannerWidth, int bannerHeight) {
        this.bannerView = bannerView;
        this.bannerWidth = bannerWidth;
        this.bannerHeight = bannerHeight;
    }

    @Override
    public final String toString() {
        StringBuilder builder = (new StringBuilder()).append("AdUnitBannerData(bannerView=").append(bannerView).append(", bannerWidth=")
                .append(bannerWidth).append(", bannerHeight=");
        // Produces text such as AdUnitBannerData(bannerView=…, bannerWidth=320, bannerHeight=50).
        return StringUtils.appendIntAndString(bannerHeight, ")", builder);
    }

    @Override
    public final int hashCode() {
        // bannerView must be non-null, since both hashCode and equals call methods on it.
        int result = bannerView.hashCode() * 31;
        int combined = StringUtils.combineHash(bannerWidth, result, 31);
        // Combines the fields in the order that equals compares them, so equal holders give equal
        // hashes.
        return Integer.hashCode(bannerHeight) + combined;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof AdUnitBannerData) {
            AdUnitBannerData data = (AdUnitBannerData) other;

            if (bannerView.equals(data.bannerView)
                    && bannerWidth == data.bannerWidth
                    && bannerHeight == data.bannerHeight) {
                return true;
            }
        }

        return false;
    }
}
