package com.chartboost.sdk.view;

import android.app.Activity;

import unnamed.FullscreenAdController;

/**
 * Stand-in for the Chartboost SDK's full-screen ad activity (closed SDK, not served): only the
 * members that unnamed/BackPressCallback reads. No ad is ever shown, so nothing starts it.
 */
public class FullscreenAdActivity extends Activity {
    /** Whether back may reach the ad controller. */
    public boolean f;
    /** The controller of the ad on screen; none here. */
    public FullscreenAdController d;
}
