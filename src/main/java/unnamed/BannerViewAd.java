/*
 * Creates banner ad objects by asking the network adapter for a banner, wrapping it in a view ad
 * object and sizing that object from the request's banner size.
 */
package unnamed;

import android.content.Context;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdRequest;
import io.bidmachine.AdsType;
import io.bidmachine.BannerAdSize;
import io.bidmachine.ContextProvider;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.ViewAd;
import io.bidmachine.ViewAdObject;

public final class BannerViewAd extends ViewAd {

    @Override
    public final BaseAdObject createAdObject(
            ContextProvider contextProvider,
            final AdRequest request,
            NetworkAdapter networkAdapter,
            AdObjectParameters adObjectParams,
            AdProcessCallback callback) {
        AdRequest bannerRequest = (BannerRequest) request;
        NetworkBannerAd bannerAd = networkAdapter.createBanner();
        // No ad object is created when the adapter offers no banner, and callers get null.
        if (bannerAd == null) {
            return null;
        }
        ViewAdObject adObject = new ViewAdObject<>(contextProvider, callback, bannerRequest, adObjectParams, bannerAd);
        BannerAdSize bannerSize = ((BannerRequestParameters) bannerRequest.getAdRequestParameters()).bannerSize;
        // Adaptive sizes match the parent's width and take the height from the "height" parameter;
        // fixed sizes take width and height from the banner size itself.
        if (bannerSize.isAdaptive()) {
            adObject.setWidthMeasureMode(ViewAdObject.MeasureMode.Match);
            adObject.setHeight(adObjectParams.params.getInt("height"));
            return adObject;
        }
        adObject.setWidth(bannerSize.getWidth());
        adObject.setHeight(bannerSize.getHeight());
        return adObject;
    }

    public BannerViewAd(Context context, AdsType type) {
        super(context, type);
    }
}
