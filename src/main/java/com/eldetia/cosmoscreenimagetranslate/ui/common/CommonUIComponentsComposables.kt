package com.eldetia.cosmoscreenimagetranslate.ui.common

import unnamed.a81
import unnamed.cx9
import unnamed.f81
import unnamed.hy7
import unnamed.j61
import unnamed.vo8

// Shared composable lambdas; each one skips its content when the composer reports nothing changed.
object CommonUIComponentsComposables {

    /**
     * Shows the same string resource with the same arguments as secondaryTextBlock. The two differ
     * only in the first number passed to j61.
     */
    val primaryTextBlock: Function3<*, *, *, *> = j61(-1530846238, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017181), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    /**
     * Keeps its own j61 key, so it can stay distinct from primaryTextBlock even though its content
     * is the same.
     */
    val secondaryTextBlock: Function3<*, *, *, *> = j61(-821117648, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017181), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    val tertiaryTextBlock: Function3<*, *, *, *> = j61(-978797295, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // Uses resource 2132017194, the same one translationLabel in
            // TranslationUIComponentsComposables shows.
            cx9.b(hy7.t(composer, 2132017194), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)
}
