/*
 * Returns the constant "0" regardless of the error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue37 = { _: VastError? ->
    "0"
}
