/*
 * Returns "-2" when limit tracking is enabled, without reading location at all; otherwise gives
 * the last known location as "latitude,longitude" (latitude 51.5 and longitude -0.1 give
 * "51.5,-0.1"), or "-1" when no location is known.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.device.getLastKnownLocationData
import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue32: (e: VastError?) -> String = {
    if (VideoPlayerSettings.isLimitTrackingEnabled) {
        "-2"
    } else {
        getLastKnownLocationData()?.let {
            "${it.latitude},${it.longitude}"
        } ?: "-1"
    }
}
