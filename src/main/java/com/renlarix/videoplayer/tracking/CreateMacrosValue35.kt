/*
 * Returns the constant "-1" regardless of the error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue35: (e: VastError?) -> String = { "-1" }
