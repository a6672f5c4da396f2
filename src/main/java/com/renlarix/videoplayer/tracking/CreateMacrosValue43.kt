/*
 * Returns the fixed text "2" for every error argument, including null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue43: (e: VastError?) -> String = { "2" }
