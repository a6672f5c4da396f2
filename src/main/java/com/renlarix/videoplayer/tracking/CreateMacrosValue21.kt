/*
 * Yields the constant "-1"; the error argument is never read.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue21 = { _: VastError? ->
    "-1"
}
