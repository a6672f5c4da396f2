/*
 * Returns the configured advertisingId without encoding it, or "-1" when it is null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue29: (e: VastError?) -> String = { VideoPlayerSettings.advertisingId ?: "-1" }
