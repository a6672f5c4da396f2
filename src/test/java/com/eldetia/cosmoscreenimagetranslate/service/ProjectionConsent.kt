package com.eldetia.cosmoscreenimagetranslate.service

import android.content.Intent
import android.media.projection.IMediaProjection
import android.os.Binder
import android.os.IInterface
import java.lang.reflect.Proxy

/**
 * A screen-capture consent result as the system's dialog returns it, whose token is a local
 * stand-in of the system's projection (it accepts every call), so MediaProjectionManager gives a
 * real MediaProjection.
 */
fun projectionConsent(): Intent {
    val projection = Proxy.newProxyInstance(IMediaProjection::class.java.classLoader, arrayOf(IMediaProjection::class.java)) { _, method, _ ->
        when (method.returnType) {
            Boolean::class.javaPrimitiveType -> true
            Int::class.javaPrimitiveType -> 0
            else -> null
        }
    } as IMediaProjection
    val token = object : Binder() {
        override fun queryLocalInterface(descriptor: String): IInterface = projection
    }
    return Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token)
}
