/*
 * Returns the fixed text "AdVerifications" for any error argument, including null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue27: (e: VastError?) -> String = { "AdVerifications" }
