/*
 * Returns the configured device IP, URI-encoded, or "-1" when no IP is set; the error is ignored.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

val CreateMacrosValue22 = { _: VastError? ->
    VideoPlayerSettings.deviceIp?.encodeUriComponent()
        ?: "-1"
}
