package com.eldetia.cosmoscreenimagetranslate.ui.library.components

import androidx.compose.foundation.layout.c
import unnamed.a50
import unnamed.a81
import unnamed.ai1
import unnamed.b45
import unnamed.ba4
import unnamed.cx9
import unnamed.d38
import unnamed.f5
import unnamed.f65
import unnamed.f81
import unnamed.h1b
import unnamed.h71
import unnamed.hy7
import unnamed.j61
import unnamed.k9a
import unnamed.ko3
import unnamed.kw7
import unnamed.l31
import unnamed.my9
import unnamed.n07
import unnamed.n21
import unnamed.n31
import unnamed.o21
import unnamed.o9a
import unnamed.or9
import unnamed.q07
import unnamed.r18
import unnamed.u71
import unnamed.ut8
import unnamed.uw4
import unnamed.vo8
import unnamed.w48
import unnamed.y90
import unnamed.yy4

internal object `ComposableSingletons$LibraryFilterSheetKt` {

    /**
     * The vo8 argument is never read. Mask 0x11 (17) tests bits 0 and 4: only changed = 16 with
     * B() true calls P() instead of the text. changed = 17 or 0 always runs the body.
     */
    internal var `lambda$-1956833596`: Function3<*, *, *, *> = j61(-1956833596, { _: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            composer.P()
        } else {
            // The final mask 131070 is 0x1FFFE: bits 1 to 16 set, only bit 0 clear. This lines up
            // with text being the one argument given a value.
            cx9.b(hy7.t(composer, 2132017188), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        }
        Unit
    }, false)

    /**
     * Two-argument form: only the low two bits count. changed = 2 with B() true calls P(); values
     * 0, 1 and 3 always run the body.
     */
    internal var `lambda$-1470820135`: Function2<*, *, *> = j61(-1470820135, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            composer.P()
        } else {
            val icon: yy4 = h1b.u()
            val contentDescription: String = hy7.t(composer, 2132017200)
            val colorSchemeLocal: ko3 = o21.a
            // The trailing 4 sets bit 2, matching the null passed third.
            uw4.a(icon, contentDescription, null, ((composer as f81).k(colorSchemeLocal) as n21).a, composer, 0, 4)
        }
        Unit
    }, false)

    internal var `lambda$-941441123`: Function2<*, *, *> = j61(-941441123, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            composer.P()
        } else {
            val icon: yy4 = f5.G()
            val contentDescription: String = hy7.t(composer, 2132017192)
            val colorSchemeLocal: ko3 = o21.a
            uw4.a(icon, contentDescription, null, ((composer as f81).k(colorSchemeLocal) as n21).w, composer, 0, 4)
        }
        Unit
    }, false)

    internal var `lambda$-1156960247`: Function3<*, *, *, *> = j61(-1156960247, { _: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            composer.P()
        } else {
            // Same string id as the icon description in lambda$-941441123, so both follow one
            // resource.
            cx9.b(hy7.t(composer, 2132017192), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        }
        Unit
    }, false)

    internal var `lambda$277417624`: Function3<*, *, *, *> = j61(277417624, { _: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            composer.P()
        } else {
            // Id 2132017181 is shared with lambda$177128083 and lambda$679208162; editing that
            // resource changes all three labels.
            cx9.b(hy7.t(composer, 2132017181), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        }
        Unit
    }, false)

    internal var `lambda$-29894627`: Function2<*, *, *> = j61(-29894627, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            composer.P()
        } else {
            cx9.b(hy7.t(composer, 2132018086), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        }
        Unit
    }, false)

    internal var `lambda$837412612`: Function3<*, *, *, *> = j61(837412612, { _: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            composer.P()
        } else {
            cx9.b(hy7.t(composer, 2132018135), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        }
        Unit
    }, false)

    internal var `lambda$177128083`: Function3<*, *, *, *> = j61(177128083, { _: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            composer.P()
        } else {
            cx9.b(hy7.t(composer, 2132017181), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        }
        Unit
    }, false)

    internal var `lambda$1327947543`: Function2<*, *, *> = j61(1327947543, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            composer.P()
        } else {
            val icon: yy4 = a50.y()
            val colorSchemeLocal: ko3 = o21.a
            // contentDescription is null here, unlike the other icons in this object.
            uw4.a(icon, null, null, ((composer as f81).k(colorSchemeLocal) as n21).a, composer, 48, 4)
        }
        Unit
    }, false)

    internal var `lambda$2029882136`: Function2<*, *, *> = j61(2029882136, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            composer.P()
        } else {
            val text: String = hy7.t(composer, 2132017204)
            val typographyLocal: ko3 = o9a.a
            val style: my9 = ((composer as f81).k(typographyLocal) as k9a).f
            // 64990 clears bits 0, 5, 9 and 16, matching text, ba4.h, or9(3) and style.
            cx9.b(text, null, 0L, 0L, null, ba4.h, null, 0L, null, or9(3), 0L, 0, false, 0, 0, null, style, composer, 196608, 0,
                64990)
        }
        Unit
    }, false)

    internal var `lambda$-1563150567`: Function2<*, *, *> = j61(-1563150567, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            composer.P()
        } else {
            // Horizontally centered column holding a title and a message below it
            val alignment: y90 = ut8.r
            val measurePolicy: n31 = l31.a(f5.d, alignment, composer, 48)
            val composerImpl = composer as f81
            // Read before Y() and compared with K() in the check further down.
            val compositeKeyHash: Int = composerImpl.P
            val localMap: kw7 = composerImpl.m()
            val modifierCompanion: n07 = n07.b
            val modifier: q07 = w48.D(composer, modifierCompanion)
            val nodeFactory: b45 = u71.b
            // Y() here pairs with p(true) at the end. The title, gap and message must be emitted
            // between the two calls.
            composerImpl.Y()
            // O chooses between building the node from nodeFactory and h0(). It also forces the
            // hash write below.
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.h0()
            }
            r18.C(composer, measurePolicy, u71.g)
            r18.C(composer, localMap, u71.f)
            val setCompositeKeyHash: h71 = u71.j
            // ai1.p runs when O is set or when f65.l(K(), compositeKeyHash) returns false.
            if (composerImpl.O || !f65.l(composerImpl.K(), compositeKeyHash)) {
                ai1.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            r18.C(composer, modifier, u71.d)
            val title: String = hy7.t(composer, 2132017202)
            val typographyLocal: ko3 = o9a.a
            val titleStyle: my9 = (composerImpl.k(typographyLocal) as k9a).k
            // 65022 clears bits 0, 9 and 16, matching title, or9(3) and titleStyle. Keep the mask
            // in step when arguments change.
            cx9.b(title, null, 0L, 0L, null, null, null, 0L, null, or9(3), 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65022)
            // 12-unit gap between title and message.
            d38.b(composer, c.g(modifierCompanion, 12.0F))
            val message: String = hy7.t(composer, 2132017203)
            val messageStyle: my9 = (composerImpl.k(typographyLocal) as k9a).n
            // 65018 also clears bit 2 for the color passed third.
            cx9.b(message, null, (composerImpl.k(o21.a) as n21).a, 0L, null, null, null, 0L, null, or9(3), 0L, 0, false, 0, 0, null,
                messageStyle, composer, 0, 0, 65018)
            // Closes what Y() opened; add new children above this call.
            composerImpl.p(true)
        }
        Unit
    }, false)

    internal var `lambda$-890486831`: Function3<*, *, *, *> = j61(-890486831, { _: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            composer.P()
        } else {
            cx9.b(hy7.t(composer, 2132017194), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        }
        Unit
    }, false)

    internal var `lambda$679208162`: Function3<*, *, *, *> = j61(679208162, { _: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            composer.P()
        } else {
            cx9.b(hy7.t(composer, 2132017181), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        }
        Unit
    }, false)

    internal var `lambda$-775223491`: Function2<*, *, *> = j61(-775223491, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            composer.P()
        } else {
            cx9.b(hy7.t(composer, 2132017892), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070)
        }
        Unit
    }, false)
}
