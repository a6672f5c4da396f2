/*
 * Returns the current timestamp from getIso8601Timestamp, URI-encoded, read again on each call
 * rather than cached.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent
import com.renlarix.videoplayer.model.utils.getIso8601Timestamp

val CreateMacrosValue47: (e: VastError?) -> String = { getIso8601Timestamp().encodeUriComponent() }
