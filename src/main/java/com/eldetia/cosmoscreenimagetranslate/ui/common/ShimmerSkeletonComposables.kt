/*
 * Builds two j61-wrapped lambdas when the object initialises and exposes them through providers
 * that return the stored fields. skeletonItem passes shimmerBox as an argument to f5.a, so every
 * skeleton item reuses the same shimmerBox instance.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.c
import unnamed.a81
import unnamed.c21
import unnamed.f5
import unnamed.f81
import unnamed.ff0
import unnamed.j61
import unnamed.m3c
import unnamed.n07
import unnamed.n21
import unnamed.o21
import unnamed.o31
import unnamed.po8
import unnamed.ve4
import unnamed.x06

// Shared composable lambdas; each one skips its content when the composer reports nothing changed.
object ShimmerSkeletonComposables {

    private val shimmerBox: Function3<*, *, *, *> = j61(-2006281938, { boxScope: o31, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            ff0.a(c.c.shimmerEffect(), composer, 0)
        }
    }, false)

    /**
     * Takes an index besides the x06 receiver. Mask 0x81 tests the 128 and 1 bits, so changed =
     * 128 can take the P() path, while 129 gives 129 and always runs the body.
     */
    private val skeletonItem: ve4 = j61(-739268548, { itemScope: x06, index: Int, composer: a81, changed: Int ->
        if ((changed and 0x81) == 128 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // po8.a(12.0F) is built twice, once inside the modifier via m3c.m and once as the
            // shape, so changing the radius needs both edits.
            val modifier = m3c.m(a.c(c.e(n07.b, 1.0F)), po8.a(12.0F))
            val shape = po8.a(12.0F)
            val colorScheme = o21.a
            // c21.b gets 0.4F and the r field of the n21 read through k, and its result goes to
            // m3c.i.
            f5.a(modifier, shape, m3c.i(c21.b(0.4F, ((composer as f81).k(colorScheme) as n21).r), composer, 0),
                null, null, shimmerBox, composer, 196608, 24)
        }
    }, false)

    fun shimmerBoxProvider(): Function3<*, *, *, *> = shimmerBox

    fun skeletonItemProvider(): ve4 = skeletonItem
}
