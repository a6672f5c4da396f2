/*
 * Returns the value of IfaType.ANDROID_ID, independent of the error argument.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.sdk.rtb.IfaType
import com.renlarix.videoplayer.model.VastError

val CreateMacrosValue30: (e: VastError?) -> String = { IfaType.ANDROID_ID.value }
