/*
 * Returns the constant "0" for any error argument, including null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue45: (e: VastError?) -> String = { "0" }
