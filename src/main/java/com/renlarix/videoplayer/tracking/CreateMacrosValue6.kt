/*
 * Returns the constant "-1" whatever error is passed, including null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue6 = { _: VastError? ->
    "-1"
}
