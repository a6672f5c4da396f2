/*
 * Turns the configured supported VAST versions into text through enumCollectionToString, ignoring
 * the error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.enumCollectionToString

val CreateMacrosValue50: (e: VastError?) -> String = { VideoPlayerSettings.supportedVastVersions.enumCollectionToString() }
