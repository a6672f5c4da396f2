package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.c
import unnamed.a81
import unnamed.ai1
import unnamed.ba4
import unnamed.cx9
import unnamed.d38
import unnamed.f5
import unnamed.f65
import unnamed.f81
import unnamed.hy7
import unnamed.j61
import unnamed.ji0
import unnamed.k9a
import unnamed.n07
import unnamed.n21
import unnamed.o21
import unnamed.o9a
import unnamed.r18
import unnamed.so8
import unnamed.u71
import unnamed.ut8
import unnamed.uw4
import unnamed.vo8
import unnamed.w48

// Shared composable lambdas; each one skips its content when the composer reports nothing changed.
object TranslationEngineSelectorComposables {

    /**
     * The row uses the same node steps as infoRow in LanguageSelectionSheetComposables, with 10.0F
     * padding, a 16.0F icon and an 8.0F spacer.
     */
    private val engineSelectorRow: Function2<*, *, *> = j61(656950752, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // Row layout holding an icon, a spacer and a label.
            val modifier = n07.b
            val paddedModifier = a.i(modifier, 10.0F)
            val verticalAlignment = ut8.o
            val measurePolicy = so8.b(f5.b_3, verticalAlignment, composer, 48)
            val composerImpl = composer as f81
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materializedModifier = w48.D(composer, paddedModifier)
            val nodeFactory = u71.b
            composerImpl.Y()
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.h0()
            }
            r18.C(composer, measurePolicy, u71.g)
            r18.C(composer, localMap, u71.f)
            val setCompositeKeyHash = u71.j
            // As in infoRow, the hash is written always on a new node and only on a mismatch with
            // K() otherwise.
            if (composerImpl.O || !f65.l(composerImpl.K(), compositeKeyHash)) {
                ai1.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            r18.C(composer, materializedModifier, u71.d)
            val icon = f65.K()
            val colorScheme = o21.a
            val tint = (composerImpl.k(colorScheme) as n21).a
            uw4.a(icon, null, c.m(modifier, 16.0F), tint, composer, 432, 0)
            d38.b(composer, c.q(modifier, 8.0F))
            val text = hy7.t(composer, 2132017496)
            val textStyle = (composerImpl.k(o9a.a) as k9a).o
            // Label colour q and weight ba4.f set this row apart from infoRow, which uses colour i
            // and no weight.
            cx9.b(text, null, (composerImpl.k(colorScheme) as n21).q, 0L, null, ba4.f, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, textStyle, composer, 196608, 0, 65498)
            // Ends the node opened by Y(). Content added after this falls outside it.
            composerImpl.p(true)
        }
    }, false)

    /**
     * Unlike the rows, text comes first here, then a 4.0F spacer and a trailing 14.0F icon.
     */
    private val engineSelectorTitle: Function3<*, *, *, *> = j61(-2006117200, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            val text = hy7.t(composer, 2132017597)
            val typography = o9a.a
            val composerImpl = composer as f81
            val textStyle = (composerImpl.k(typography) as k9a).n
            val fontWeight = ba4.h
            val colorScheme = o21.a
            // Text and icon both use colour field a, so they change together.
            cx9.b(text, null, (composerImpl.k(colorScheme) as n21).a, 0L, null, fontWeight, null, 0L, null, null, 0L,
                0, false, 0, 0, null, textStyle, composer, 196608, 0, 65498)
            val modifier = n07.b
            d38.b(composer, c.q(modifier, 4.0F))
            val icon = ji0.D()
            val tint = (composerImpl.k(colorScheme) as n21).a
            uw4.a(icon, null, c.m(modifier, 14.0F), tint, composer, 432, 0)
        }
    }, false)

    fun engineSelectorRowProvider(): Function2<*, *, *> = engineSelectorRow

    fun engineSelectorTitleProvider(): Function3<*, *, *, *> = engineSelectorTitle
}
