package com.eldetia.cosmoscreenimagetranslate.ui.library.components

import androidx.compose.foundation.layout.a
import unnamed.a81
import unnamed.bu7
import unnamed.f81
import unnamed.j61
import unnamed.ko3
import unnamed.n07
import unnamed.n21
import unnamed.o21
import unnamed.uw4
import unnamed.yy4

internal object `ComposableSingletons$LibraryGridComponentsKt` {

    internal var `lambda$-533937124`: Function2<*, *, *> = j61(-533937124, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            composer.P()
        } else {
            val icon: yy4 = bu7.t()
            val colorSchemeLocal: ko3 = o21.a
            val tint: Long = ((composer as f81).k(colorSchemeLocal) as n21).b
            // The last mask is 0 because every argument, including the 8.0F-padded modifier, has a
            // value; elsewhere 4 marks a null third argument.
            uw4.a(icon, null, a.i(n07.b, 8.0F), tint, composer, 432, 0)
        }
        Unit
    }, false)
}
