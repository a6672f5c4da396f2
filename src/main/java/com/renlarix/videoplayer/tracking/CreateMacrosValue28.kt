/*
 * Always returns "-1"; the error argument plays no part.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue28: (e: VastError?) -> String = { "-1" }
