/*
 * Always returns "1", built by 1.toString(), whatever error is passed.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue4 = { _: VastError? ->
    1.toString()
}
