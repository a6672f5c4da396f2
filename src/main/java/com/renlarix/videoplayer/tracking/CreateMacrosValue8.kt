/*
 * Always returns "0", built by 0.toString(), ignoring the error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue8 = { _: VastError? ->
    0.toString()
}
