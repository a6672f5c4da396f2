package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.layout.c
import unnamed.a81
import unnamed.c21
import unnamed.cx9
import unnamed.d38
import unnamed.f81
import unnamed.fz7
import unnamed.hy7
import unnamed.j61
import unnamed.k9a
import unnamed.mo0
import unnamed.n07
import unnamed.n21
import unnamed.o18
import unnamed.o21
import unnamed.o9a
import unnamed.or9
import unnamed.tia
import unnamed.ud9
import unnamed.uw4
import unnamed.vo8
import unnamed.xy4

// Shared composable lambdas; each one skips its content when the composer reports nothing changed.
object QuotaDialogsComposables {

    /**
     * Row slot that draws an icon, an 8.0F spacer and a label in that order.
     */
    private val quotaPremiumIcon: Function3<*, *, *, *> = j61(639600020, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // The icon vector is built once and cached.
            var icon = fz7.d
            // fz7.d is checked before building and set after, so only a composition that finds it
            // null builds the vector. Later ones reuse the stored icon.
            if (icon == null) {
                // The builder takes 24.0F for all four size values, so the path numbers below are
                // in the same 24-unit space.
                val builder = xy4("Filled.WorkspacePremium", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                val defaultFillType = tia.a
                // There is a single fill from c21.b. The three path groups below share it.
                val fill = ud9(c21.b)
                val pathBuilder = mo0(2)
                pathBuilder.r(9.68F, 13.69F)
                pathBuilder.p(12.0F, 11.93F)
                pathBuilder.q(2.31F, 1.76F)
                pathBuilder.q(-0.88F, -2.85F)
                pathBuilder.p(15.75F, 9.0F)
                pathBuilder.o(-2.84F)
                pathBuilder.p(12.0F, 6.19F)
                pathBuilder.p(11.09F, 9.0F)
                pathBuilder.n(8.25F)
                pathBuilder.q(2.31F, 1.84F)
                pathBuilder.p(9.68F, 13.69F)
                // Each j() call ends one of the three groups.
                pathBuilder.j()
                pathBuilder.r(20.0F, 10.0F)
                pathBuilder.l(0.0F, -4.42F, -3.58F, -8.0F, -8.0F, -8.0F)
                pathBuilder.t(-8.0F, 3.58F, -8.0F, 8.0F)
                pathBuilder.l(0.0F, 2.03F, 0.76F, 3.87F, 2.0F, 5.28F)
                pathBuilder.v(23.0F)
                pathBuilder.q(6.0F, -2.0F)
                pathBuilder.q(6.0F, 2.0F)
                pathBuilder.w(-7.72F)
                pathBuilder.k(19.24F, 13.87F, 20.0F, 12.03F, 20.0F, 10.0F)
                pathBuilder.j()
                pathBuilder.r(12.0F, 4.0F)
                pathBuilder.l(3.31F, 0.0F, 6.0F, 2.69F, 6.0F, 6.0F)
                pathBuilder.t(-2.69F, 6.0F, -6.0F, 6.0F)
                pathBuilder.t(-6.0F, -2.69F, -6.0F, -6.0F)
                pathBuilder.s(8.69F, 4.0F, 12.0F, 4.0F)
                pathBuilder.j()
                // The path is added to the builder before b() builds the icon. Calling b() first
                // would build it without this path.
                xy4.a(builder, pathBuilder.b, fill)
                icon = builder.b()
                // Stored in fz7.d only after the build succeeds, so a build that throws leaves the
                // field null.
                fz7.d = icon
            }
            uw4.a(icon, null, null, 0L, composer, 48, 12)
            d38.b(composer, c.q(n07.b, 8.0F))
            cx9.b(hy7.t(composer, 2132017599), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val quotaActionLabel: Function3<*, *, *, *> = j61(-1697130335, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017803), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val quotaErrorIcon: Function3<*, *, *, *> = j61(-280133001, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // Same icon, spacer and label layout as quotaPremiumIcon, with o18.j() and resource
            // 2132018015 instead.
            uw4.a(o18.j(), null, null, 0L, composer, 48, 12)
            d38.b(composer, c.q(n07.b, 8.0F))
            cx9.b(hy7.t(composer, 2132018015), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val quotaCancelLabel: Function3<*, *, *, *> = j61(286352522, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // Shows resource 2132017181, the same as the other cancel labels.
            cx9.b(hy7.t(composer, 2132017181), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val quotaIcon: Function2<*, *, *> = j61(-1241149062, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // fz7.i() is called on every composition that is not skipped. No field caches its
            // result here.
            val icon = fz7.i()
            val modifier = c.m(n07.b, 40.0F)
            val colorScheme = o21.a
            // A 40.0F icon tinted with field w.
            uw4.a(icon, null, modifier, ((composer as f81).k(colorScheme) as n21).w, composer, 432, 0)
        }
    }, false)

    private val quotaPremiumTitle: Function2<*, *, *> = j61(636119833, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            val text = hy7.t(composer, 2132018210)
            val typography = o9a.a
            val textStyle = ((composer as f81).k(typography) as k9a).f
            // Title and body both pass or9(3). They differ only in style, f here and k in
            // quotaBody.
            cx9.b(text, null, 0L, 0L, null, null, null, 0L, null, or9(3), 0L, 0, false, 0, 0, null, textStyle,
                composer, 0, 0, 65022)
        }
    }, false)

    private val quotaBody: Function2<*, *, *> = j61(-1781578568, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            val text = hy7.t(composer, 2132018209)
            val typography = o9a.a
            val textStyle = ((composer as f81).k(typography) as k9a).k
            // The same or9(3) value as quotaPremiumTitle, with style k.
            cx9.b(text, null, 0L, 0L, null, null, null, 0L, null, or9(3), 0L, 0, false, 0, 0, null, textStyle,
                composer, 0, 0, 65022)
        }
    }, false)

    /**
     * Accessors return the same instances on every call.
     */
    fun quotaPremiumTitleProvider(): Function2<*, *, *> = quotaPremiumTitle

    fun quotaPremiumIconProvider(): Function3<*, *, *, *> = quotaPremiumIcon

    fun quotaIconProvider(): Function2<*, *, *> = quotaIcon

    fun quotaBodyProvider(): Function2<*, *, *> = quotaBody

    fun quotaErrorIconProvider(): Function3<*, *, *, *> = quotaErrorIcon

    fun quotaActionLabelProvider(): Function3<*, *, *, *> = quotaActionLabel

    fun quotaCancelLabelProvider(): Function3<*, *, *, *> = quotaCancelLabel
}
