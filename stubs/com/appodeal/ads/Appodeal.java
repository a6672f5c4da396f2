package com.appodeal.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Appodeal ad SDK (closed, not served here): it never has an ad. As with
 * auto-caching, a rewarded video is requested when the SDK is initialized and when test mode
 * changes, and again RETRY_DELAY_MS after each failure; every request ends in
 * onRewardedVideoFailedToLoad (no fill), so canShow is always false and no reward is ever given.
 */
public final class Appodeal {
    public static final int REWARDED_VIDEO = 128;
    static final long RETRY_DELAY_MS = 30_000L;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Runnable request = Appodeal::requestRewardedVideo;
    private static RewardedVideoCallbacks rewardedVideoCallbacks;
    private static int initializedTypes;
    private static boolean testing;

    private Appodeal() {
    }

    public interface InitializationCallback {
        void onInitializationFinished();
    }

    public static void initialize(Context context, String appKey, int adTypes, InitializationCallback callback) {
        mainHandler.post(() -> {
            initializedTypes |= adTypes;
            if (callback != null) {
                callback.onInitializationFinished();
            }
            scheduleRequest(0L);
        });
    }

    public static void disableNetwork(String network) {
    }

    public static void setTesting(boolean enabled) {
        if (testing != enabled) {
            testing = enabled;
            scheduleRequest(0L);
        }
    }

    public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
        rewardedVideoCallbacks = callbacks;
    }

    public static boolean canShow(int adType) {
        return false;
    }

    /** Nothing is cached, so the show fails. */
    public static void show(Activity activity, int adType) {
        if ((adType & REWARDED_VIDEO) != 0 && rewardedVideoCallbacks != null) {
            mainHandler.post(rewardedVideoCallbacks::onRewardedVideoShowFailed);
        }
    }

    private static void scheduleRequest(long delayMs) {
        if ((initializedTypes & REWARDED_VIDEO) == 0) {
            return;
        }
        mainHandler.removeCallbacks(request);
        mainHandler.postDelayed(request, delayMs);
    }

    /** The retry is queued first, so a request that the failure callback makes replaces it. */
    private static void requestRewardedVideo() {
        scheduleRequest(RETRY_DELAY_MS);
        if (rewardedVideoCallbacks != null) {
            rewardedVideoCallbacks.onRewardedVideoFailedToLoad();
        }
    }
}
