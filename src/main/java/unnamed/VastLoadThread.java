/*
 * Background thread that loads a VAST ad in one of two ways chosen by kind. Kind 0 hands the
 * markup to a file request's loadVideo. Any other kind parses the markup here, runs it through an
 * XML processor with a context-based media picker, and copies the ad's display settings into the
 * video request. It then reports load, caching or failure through the callback.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.explorestack.iab.vast.processor.VastAd;

import java.util.Stack;

public final class VastLoadThread extends Thread {
    public final int kind;
    public final Object processor;
    public final Context context;
    public final String adm;
    /**
     * Its type depends on kind: a VastLoadListener for kind 0, and the unified callback for any
     * other kind.
     */
    public final Object listener;

    public VastLoadThread(Object processor, Context context, String adm, Object listener, int kind) {
        super();
        this.kind = kind;
        this.processor = processor;
        this.context = context;
        this.adm = adm;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object listener = this.listener;
        String adm = this.adm;
        Context context = this.context;
        Object processor = this.processor;
        switch (kind) {
            case 0:
                ((VastFileRequest) processor).loadVideo(context, adm, (VastLoadListener) listener);
                return;
            default:
                VastVideoRequest request = (VastVideoRequest) processor;
                com.appodeal.ads.adapters.iab.vast.unified.b callback = (com.appodeal.ads.adapters.iab.vast.unified.b) listener;
                ContextMediaPicker mediaPicker = new ContextMediaPicker(context);
                VastXmlProcessor xmlProcessor = new VastXmlProcessor();
                // Each load gets fresh processor state: an empty wrapper stack and depth 0, tied
                // to this request and the new media picker.
                xmlProcessor.wrapperStack = new Stack<>();
                xmlProcessor.depth = 0;
                xmlProcessor.request = request;
                xmlProcessor.mediaPicker = mediaPicker;
                IabLogger.debug("VastProcessor", "process");
                // Starts as the default result. Only a successful parse replaces it with the
                // processor's own result, so the error branches just set its error code on this
                // object.
                ResultHolder result = new ResultHolder(10, false);
                parse:
                {
                    VastDocument document;
                    try {
                        // Any exception from parsing maps to PARSE_FAILED, and a null or invalid
                        // document maps to INVALID_DOCUMENT. Neither case reaches the XML
                        // processor.
                        document = VastParser.parse(adm);
                    } catch (Exception parseError) {
                        result.error = VastErrorCode.PARSE_FAILED;
                        break parse;
                    }
                    if (document == null || !document.isValid()) {
                        result.error = VastErrorCode.INVALID_DOCUMENT;
                    } else {
                        result = xmlProcessor.process(null, document, new ProcessOptions(true, true, true));
                    }
                }
                VastAd vastAd = (VastAd) result.value;
                request.vastAd = vastAd;
                // A null ad ends the load. A known error code is reported to the request first and
                // appended to the message; either way, onLoadFailed then passes the message to the
                // callback.
                if (vastAd == null) {
                    VastErrorCode errorCode = (VastErrorCode) result.error;
                    String message;
                    if (errorCode != null) {
                        request.reportError(errorCode);
                        message = TextUtil.withPrefix(errorCode.code, "VastAd is null during loadVideoWithDataSync with VastSpecCode - ");
                    } else {
                        message = "VastAd is null during loadVideoWithDataSync without VastSpecCode";
                    }
                    request.onLoadFailed(LoadErrors.fromMessage(message), callback);
                    return;
                }
                vastAd.b = request;
                VideoAd videoAd = vastAd.k;
                if (videoAd != null) {
                    // Controls and close follow the ad's hide flag together: true disables both,
                    // false enables both, and null leaves the request's current settings.
                    Boolean hideControls = videoAd.getHideControls();
                    if (hideControls != null) {
                        if (hideControls.booleanValue()) {
                            request.controlsEnabled = false;
                            request.closeEnabled = false;
                        } else {
                            request.controlsEnabled = true;
                            request.closeEnabled = true;
                        }
                    }
                    // Only a positive delay overrides the request's close delay; zero or a
                    // negative value keeps the existing one.
                    if (videoAd.getCloseSettings().getDelay() > 0.0f) {
                        request.closeDelay = videoAd.getCloseSettings().getDelay();
                    }
                    request.progressOption = videoAd.getProgressOption();
                    request.muteOption = videoAd.getMuteOption();
                    Integer maxDuration = videoAd.getMaxDuration();
                    // Max duration is copied only when the ad sets one, so an absent value keeps
                    // the request's current setting.
                    if (maxDuration != null) {
                        request.maxDuration = maxDuration;
                    }
                }
                VastAd loadedAd = request.vastAd;
                // Close time takes the smaller of the two known values, so 3.0 and 7.5 give 3.0.
                // If only one is present, that one is used, and if both are missing the value
                // falls back to 5.0.
                Float closeTime = videoAd != null ? videoAd.getCloseTime() : null;
                Float adCloseTime = loadedAd.c.v();
                Handler handler = UiHandlers.mainHandler;
                if (closeTime == null) {
                    if (adCloseTime != null) {
                        closeTime = adCloseTime;
                    } else {
                        closeTime = null;
                    }
                } else if (adCloseTime != null) {
                    closeTime = Float.valueOf(Math.min(closeTime.floatValue(), adCloseTime.floatValue()));
                }
                if (closeTime == null) {
                    closeTime = Float.valueOf(5.0f);
                }
                request.closeTime = closeTime.floatValue();
                // The load mode comes from a fixed lookup. Mode 1 only caches media, 2 only
                // notifies the load, and 3 notifies first and then caches. Any other value returns
                // without telling the callback anything.
                int loadMode = LoadModeMapping.table[ComposeNodeHelper.ordinalOf(1)];
                if (loadMode == 1) {
                    request.cacheMedia(context, request.vastAd, callback);
                    return;
                } else if (loadMode == 2) {
                    request.notifyLoaded(callback);
                    return;
                } else if (loadMode == 3) {
                    request.notifyLoaded(callback);
                    request.cacheMedia(context, request.vastAd, callback);
                    return;
                } else {
                    return;
                }
        }
    }
}
