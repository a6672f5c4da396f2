/*
 * Maps the limit-tracking setting to "1" when it is enabled and "0" when it is not; the error is
 * unused.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue33: (e: VastError?) -> String = { if (VideoPlayerSettings.isLimitTrackingEnabled) "1" else "0" }
