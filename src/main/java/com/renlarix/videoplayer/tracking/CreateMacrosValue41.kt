/*
 * Returns the fixed text "5" for every error argument, including null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue41: (e: VastError?) -> String = { "5" }
