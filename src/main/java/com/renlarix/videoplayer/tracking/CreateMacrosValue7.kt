/*
 * Returns the constant "-1" and never reads the error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue7 = { _: VastError? ->
    "-1"
}
