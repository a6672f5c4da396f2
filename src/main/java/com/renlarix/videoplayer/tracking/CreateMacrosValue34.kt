/*
 * URI-encodes the configured video containers and falls back to "-1" when the encoded string is
 * empty, so the result is never an empty string.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

val CreateMacrosValue34: (e: VastError?) -> String = {
    VideoPlayerSettings.supportedVideoContainers.encodeUriComponent().takeIf { it.isNotEmpty() }
        ?: "-1"
}
