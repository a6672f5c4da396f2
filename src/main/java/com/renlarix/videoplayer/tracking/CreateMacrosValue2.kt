/*
 * Builds the value from the configured API frameworks: each entry's value becomes a string, then
 * the list is URI-encoded; the error argument is unused.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

val CreateMacrosValue2 = { _: VastError? ->
    VideoPlayerSettings.supportedApiFrameworks
        .map { it.value.toString() }
        .encodeUriComponent()
}
