/*
 * Returns the constant "-1" and never reads the error.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue42: (e: VastError?) -> String = { "-1" }
