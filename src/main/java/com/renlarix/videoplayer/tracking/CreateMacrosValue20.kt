/*
 * Yields the constant "-1" for any error argument, including null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue20 = { _: VastError? ->
    "-1"
}
