/*
 * Collects Open Measurement verification script resources and an optional skip offset for an ad.
 * It then reports the loaded event with VAST properties that mark the media as skippable or not.
 * Resources accumulate in a list exposed through a static accessor. setSkipOffset must be called
 * before sendLoaded for the offset to take effect.
 */
package unnamed;

import android.text.TextUtils;

import com.iab.omid.library.appodeal.adsession.AdEvents;
import com.iab.omid.library.appodeal.adsession.VerificationScriptResource;
import com.iab.omid.library.appodeal.adsession.media.Position;
import com.iab.omid.library.appodeal.adsession.media.VastProperties;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public final class OmidVerificationHelper extends ActiveAd implements AdSessionTracker, VerificationSource {
    private Float skipOffset;
    private final List<VerificationScriptResource> resourceList = new ArrayList<>();

    public OmidVerificationHelper() {
        super(false);
    }

    /**
     * Hands out the list itself rather than a copy, so later additions show through it.
     */
    public static List getResourceList(OmidVerificationHelper helper) {
        return helper.resourceList;
    }

    public final void addVerificationResource(String javaScriptUrl, String vendor, String verificationParameters) {
        try {
            VerificationScriptResource resource;
            // A malformed URL throws here, and that resource is skipped; the error goes to the
            // reporter instead of the caller.
            URL url = new URL(javaScriptUrl);

            // Parameters are attached only when both vendor and parameters are non-empty; if
            // either is null or empty, the script is registered by URL alone.
            if (!TextUtils.isEmpty(vendor) && !TextUtils.isEmpty(verificationParameters)) {
                resource = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendor, url, verificationParameters);
            } else {
                resource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url);
            }
            resourceList.add(resource);
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
        }
    }

    public final void setSkipOffset(Float skipOffset) {
        this.skipOffset = skipOffset;
    }

    @Override
    public final void sendLoaded(AdEvents adEvents) {
        Float skipOffset = this.skipOffset;
        // A null offset marks the media as non-skippable; both forms set autoplay to true and the
        // position to standalone.
        adEvents.loaded(skipOffset == null ? VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE) : VastProperties.createVastPropertiesForSkippableMedia(skipOffset, true, Position.STANDALONE));
        ActiveAd.logEvent("onAdLoaded");
    }

}
