/*
 * Always returns "-1" and ignores the VastError argument, which may be null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue19: (e: VastError?) -> String = { "-1" }
