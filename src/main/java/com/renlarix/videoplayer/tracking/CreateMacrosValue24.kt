/*
 * Always produces "-1", without reading the VastError argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue24 = { _: VastError? ->
    "-1"
}
