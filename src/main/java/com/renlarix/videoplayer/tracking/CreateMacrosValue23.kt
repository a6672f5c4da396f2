/*
 * Returns the user agent from getUserAgentInfo, URI-encoded on every call, whatever error is
 * passed.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.device.getUserAgentInfo
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent

val CreateMacrosValue23 = { _: VastError? ->
    getUserAgentInfo().userAgent.encodeUriComponent()
}
