/*
 * Builds three lambdas once, each by passing an integer, a lambda and false to j61, and returns
 * the stored field from its provider, so repeated provider calls hand back the same instance.
 * dialogTitle also takes a vo8 and tests changed with mask 0x11, while the other two test mask 3.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.layout.c
import unnamed.a81
import unnamed.ah
import unnamed.ba4
import unnamed.cx9
import unnamed.f81
import unnamed.hy7
import unnamed.j61
import unnamed.k9a
import unnamed.n07
import unnamed.n21
import unnamed.o21
import unnamed.o9a
import unnamed.uw4
import unnamed.vo8

// Shared composable lambdas; each one skips its content when the composer reports nothing changed.
object AppLanguageDialogComposables {

    /**
     * Only P() runs when changed and 0x11 equals 16 and B() returns true: changed = 16 passes the
     * mask, while changed = 17 gives 17 and always reaches the text call.
     */
    private val dialogTitle: Function3<*, *, *, *> = j61(-1731534773, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // The same number goes to hy7.t in the cancel-named lambdas of the other objects.
            cx9.b(hy7.t(composer, 2132017181), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val dialogIcon: Function2<*, *, *> = j61(-1767497519, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            val icon = ah.D()
            val colorScheme = o21.a
            // The cast to n21 throws ClassCastException if k returns another type. Field a of the
            // result becomes the tint.
            val tint = ((composer as f81).k(colorScheme) as n21).a
            uw4.a(icon, null, c.m(n07.b, 28.0F), tint, composer, 432, 0)
        }
    }, false)

    private val dialogBody: Function2<*, *, *> = j61(-819007790, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            val text = hy7.t(composer, 2132017234)
            val typography = o9a.a
            val textStyle = ((composer as f81).k(typography) as k9a).g
            cx9.b(text, null, 0L, 0L, null, ba4.h, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
                composer, 196608, 0, 65502)
        }
    }, false)

    fun dialogTitleProvider(): Function3<*, *, *, *> = dialogTitle

    fun dialogIconProvider(): Function2<*, *, *> = dialogIcon

    fun dialogTextStyleProvider(): Function2<*, *, *> = dialogBody
}
