/*
 * Builds rewarded full-screen ad requests. The no-argument constructor starts from the rewarded
 * placement config, and setAdContentType swaps in a config whose format is rewarded for the given
 * content type. The parameters and the request it creates are the rewarded variants built from the
 * current config.
 */
package unnamed;

import io.bidmachine.AdContentType;
import io.bidmachine.AdFormat;
import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdRequest;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.FullScreenAdRequest;
import io.bidmachine.FullScreenAdRequestParameters;

public final class RewardedRequestBuilder extends FullScreenAdRequest.FullScreenRequestBuilder {
    public RewardedRequestBuilder() {
        super(AdPlacementConfig.rewardedBuilder().build());
    }

    public RewardedRequestBuilder(AdPlacementConfig config) {
        super(config);
    }

    @Override
    public final FullScreenAdRequest.FullScreenRequestBuilder setAdContentType(AdContentType type) {
        // The config is rebuilt rather than changed, so the format stays rewarded for any content
        // type; returning this allows chaining.
        adPlacementConfig =
                adPlacementConfig.newBuilder(AdFormat.createRewarded(type)).build();
        return this;
    }

    @Override
    public final AdRequestParameters createAdRequestParameters() {
        return new RewardedRequestParameters(adPlacementConfig);
    }

    @Override
    public final AdRequest build(AdRequestParameters parameters) {
        // Any argument that is not a FullScreenAdRequestParameters throws ClassCastException.
        return new RewardedAdRequest((FullScreenAdRequestParameters) parameters);
    }
}
