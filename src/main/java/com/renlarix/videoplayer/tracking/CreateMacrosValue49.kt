/*
 * Always yields "-1"; the VastError argument is unused.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue49: (e: VastError?) -> String = { "-1" }
