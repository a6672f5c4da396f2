/*
 * Returns the error's errorCode as text, or "-1" when the error or its code is null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue26: (e: VastError?) -> String = { e -> e?.errorCode?.toString() ?: "-1" }
