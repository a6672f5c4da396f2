/*
 * Handler for video completion. It hides the custom view and tracks event 2 on the impression. It
 * reports completion through the event reporter while the session counter allows it, and logs a
 * message when there is no impression. Unit is returned in every case.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoCompletedLambda extends LambdaBase implements Function0 {
    public final AdViewController adView;

    public VideoCompletedLambda(AdViewController adView) {
        super(0);
        this.adView = adView;
    }

    @Override
    public final Object invoke() {
        AdViewController controller = this.adView;
        AdChromeClient chromeClient = controller.chromeClient;
        // Each step checks its own object for null, so a missing chrome client does not stop the
        // tracking below.
        if(chromeClient != null) {
            chromeClient.onHideCustomView();
        }

        ImpressionTracker impression = controller.impression;
        Unit done = Unit.INSTANCE;
        Unit result;
        if(impression != null) {
            // Event 2 is tracked on every call, even when completion is no longer reported.
            impression.trackEvent(2);
            EventReporter reporter = impression.eventReporter;
            if(reporter != null) {
                CompletionCounter counter = reporter.session.completionCounter;
                // Reports completion at most twice.
                if(counter.count <= 1) {
                    reporter.notifyInterstitialCompleted();
                    reporter.reportVideoComplete();
                    ++counter.count;
                }
            }
            // Result only records whether an impression existed; the method returns Unit either
            // way.
            result = done;
        } else {
            result = null;
        }

        if(result == null) {
            Logger2.logMessage("Impression interface is missing in videoCompleted", (Throwable)null);
        }

        return done;
    }
}
