/*
 * Turns the configured applicable data regulations into text through enumCollectionToString; the
 * error argument is never read.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.enumCollectionToString

val CreateMacrosValue44: (e: VastError?) -> String = {
    VideoPlayerSettings.applicableDataRegulations.enumCollectionToString()
}
