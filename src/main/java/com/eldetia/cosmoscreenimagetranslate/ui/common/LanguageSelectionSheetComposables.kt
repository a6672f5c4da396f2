/*
 * Defines sheet and dialog pieces as private lambdas wrapped by j61 when the object initialises,
 * and exposes each one through a provider that returns the stored field. Function3 lambdas take a
 * receiver (vo8 for button labels, a26 for section headers and spacers) and test changed and 0x11
 * against 16. Function2 lambdas test changed and 3 against 2. When the test holds and B() returns
 * true, P() is the only call; otherwise the body reads colours and styles through k on the
 * composer cast to f81. infoRow alone also calls Y(), l or h0, and p(true) on f81.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.layout.a
import androidx.compose.foundation.layout.c
import unnamed.a26
import unnamed.a81
import unnamed.ai1
import unnamed.cx9
import unnamed.d38
import unnamed.f5
import unnamed.f65
import unnamed.f81
import unnamed.h1b
import unnamed.hy7
import unnamed.j61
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
import unnamed.we0

// Shared composable lambdas; each one skips its content when the composer reports nothing changed.
object LanguageSelectionSheetComposables {

    /**
     * With changed = 16, 16 and 0x11 = 16, so the text call is skipped only if B() also returns
     * true. With changed = 0 or 17 the text call always runs.
     */
    private val actionButtonLabel: Function3<*, *, *, *> = j61(-1704592632, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017189), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val sheetCancelText: Function3<*, *, *, *> = j61(-1748467433, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // sheetCancelText, dialogCancelText and cancelButtonLabel pass the same number,
            // 2132017181, and differ only in the integer given to j61. A change to that text
            // therefore has to be made in all three.
            cx9.b(hy7.t(composer, 2132017181), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val sheetTitle: Function2<*, *, *> = j61(1452813596, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017459), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val destructiveButtonLabel: Function3<*, *, *, *> = j61(-2017633231, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            val text = hy7.t(composer, 2132017187)
            val colorScheme = o21.a
            // The third argument is the x field of the n21 read through k, where the plain labels
            // pass 0L. The trailing integer is 131066 rather than the 131070 those labels pass.
            cx9.b(text, null, ((composer as f81).k(colorScheme) as n21).x, 0L, null, null, null, 0L, null, null, 0L,
                0, false, 0, 0, null, null, composer, 0, 0, 131066)
        }
    }, false)

    private val dialogCancelText: Function3<*, *, *, *> = j61(-1231644032, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017181), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val sheetCustomLabel: Function2<*, *, *> = j61(2840901, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017426), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val progressIndicator: Function2<*, *, *> = j61(-1639195186, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // we0.a_4.a gets null, two 0.0F values, null and 0L, with 196608 and 31 as trailing
            // integers. No text or colour is looked up here.
            we0.a_4.a(null, 0.0F, 0.0F, null, 0L, composer, 196608, 31)
        }
    }, false)

    private val sheetSearchIcon: Function2<*, *, *> = j61(-1488594592, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // Passes the h1b.u() value with text from 2132017432 as the second argument, then
            // null, 0L, 0 and 12. translationSourceIcon in TranslationUIComponentsComposables
            // passes the same h1b.u() with another number.
            uw4.a(h1b.u(), hy7.t(composer, 2132017432), null, 0L, composer, 0, 12)
        }
    }, false)

    private val dialogTitle: Function2<*, *, *> = j61(-1276247555, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132018124), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val sheetDownloadIcon: Function2<*, *, *> = j61(-1691295140, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // Passes null as the second argument where sheetSearchIcon passes text, and 48 instead
            // of 0. translationIconButton in TranslationUIComponentsComposables repeats this exact
            // call.
            uw4.a(d38.l(), null, null, 0L, composer, 48, 12)
        }
    }, false)

    private val itemActionIcon: Function2<*, *, *> = j61(1498758595, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // Uses the same f5.G() value as destructiveActionIcon, but without its size modifier
            // and tint, and with a different text number.
            uw4.a(f5.G(), hy7.t(composer, 2132017436), null, 0L, composer, 0, 12)
        }
    }, false)

    private val secondSectionHeader: Function3<*, *, *, *> = j61(-1819692365, { itemScope: a26, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // The three section-header lambdas differ only in the hy7.t number (2132018132 first,
            // 2132018133 second, 2132018134 third) and in the integer given to j61.
            // SheetSectionHeader receives that text, the composer and 0.
            SheetSectionHeader(hy7.t(composer, 2132018133), composer, 0)
        }
    }, false)

    private val sheetSpacer: Function3<*, *, *, *> = j61(1739829226, { itemScope: a26, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // sheetSpacer and sectionSpacer make the identical d38.b call with c.g(n07.b, 16.0F),
            // so changing one spacing does not carry over to the other.
            d38.b(composer, c.g(n07.b, 16.0F))
        }
    }, false)

    private val thirdSectionHeader: Function3<*, *, *, *> = j61(277913066, { itemScope: a26, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            SheetSectionHeader(hy7.t(composer, 2132018134), composer, 0)
        }
    }, false)

    private val sectionSpacer: Function3<*, *, *, *> = j61(-2110772895, { itemScope: a26, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            d38.b(composer, c.g(n07.b, 16.0F))
        }
    }, false)

    private val firstSectionHeader: Function3<*, *, *, *> = j61(-958944981, { itemScope: a26, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            SheetSectionHeader(hy7.t(composer, 2132018132), composer, 0)
        }
    }, false)

    /**
     * Unlike the other lambdas, this body builds its own node. It computes measurePolicy, localMap
     * and materializedModifier first, then places the r18.C writes and the icon, d38.b and text
     * calls between Y() and p(true) on the f81 composer.
     */
    private val infoRow: Function2<*, *, *> = j61(1511413462, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // Row layout holding an icon, a spacer and a label.
            val modifier = n07.b
            val paddedModifier = a.i(modifier, 12.0F)
            val verticalAlignment = ut8.o
            val measurePolicy = so8.b(f5.b_3, verticalAlignment, composer, 48)
            val composerImpl = composer as f81
            // compositeKeyHash is read from field P before Y() is called, and the hash condition
            // below uses that earlier value.
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.m()
            val materializedModifier = w48.D(composer, paddedModifier)
            val nodeFactory = u71.b
            composerImpl.Y()
            // O picks between passing nodeFactory to l and calling h0. The same O is tested again
            // in the hash condition.
            if (composerImpl.O) {
                composerImpl.l(nodeFactory)
            } else {
                composerImpl.h0()
            }
            // The three r18.C writes go in the order u71.g with measurePolicy, u71.f with
            // localMap, and then u71.d with materializedModifier after the hash step. The content
            // calls come after all of them.
            r18.C(composer, measurePolicy, u71.g)
            r18.C(composer, localMap, u71.f)
            val setCompositeKeyHash = u71.j
            // ai1.p runs when O is true, or when O is false and f65.l returns false for K() and
            // compositeKeyHash. It is skipped only when O is false and f65.l returns true.
            if (composerImpl.O || !f65.l(composerImpl.K(), compositeKeyHash)) {
                ai1.p(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            r18.C(composer, materializedModifier, u71.d)
            val icon = f65.K()
            val colorScheme = o21.a
            val tint = (composerImpl.k(colorScheme) as n21).a
            // Same call shape as dialogIcon in AppLanguageDialogComposables (a c.m size, tint from
            // n21 field a, flags 432 and 0), but with f65.K(), 20.0F, and n07.b as the base
            // modifier.
            uw4.a(icon, null, c.m(modifier, 20.0F), tint, composer, 432, 0)
            d38.b(composer, c.q(modifier, 12.0F))
            val text = hy7.t(composer, 2132017412)
            // Style field o and colour field i are the same pair that badgeText in this object
            // reads.
            val textStyle = (composerImpl.k(o9a.a) as k9a).o
            cx9.b(text, null, (composerImpl.k(colorScheme) as n21).i, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, textStyle, composer, 0, 0, 65530)
            // Runs last, after every content call that follows Y(). New content for this row goes
            // before it.
            composerImpl.p(true)
        }
    }, false)

    private val confirmButtonLabel: Function3<*, *, *, *> = j61(436842837, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // 2132017180 is also the number used by confirmButtonLabel and
            // promptConfirmButtonLabel in TranslationUIComponentsComposables.
            cx9.b(hy7.t(composer, 2132017180), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val cancelButtonLabel: Function3<*, *, *, *> = j61(1593808998, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017181), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val messageText: Function2<*, *, *> = j61(-1923297087, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017198), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val optionLabel: Function2<*, *, *> = j61(42690448, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017670), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val alternateOptionLabel: Function2<*, *, *> = j61(-1022276783, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // optionLabel and alternateOptionLabel differ only in their numbers, 2132017670 and
            // 2132017671, and in their j61 integers.
            cx9.b(hy7.t(composer, 2132017671), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val badgeText: Function2<*, *, *> = j61(-663989924, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            val text = hy7.t(composer, 2132017257)
            val typography = o9a.a
            val composerImpl = composer as f81
            val textStyle = (composerImpl.k(typography) as k9a).o
            // a.j(n07.b, 4.0F, 2.0F) is the second argument and 48 the first trailing flag.
            // badgeText in TranslationUIComponentsComposables uses the same modifier but reads
            // colour field m, passes r38.s(9), and uses flags 3120 and 65520.
            cx9.b(text, a.j(n07.b, 4.0F, 2.0F), (composerImpl.k(o21.a) as n21).i, 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65528)
        }
    }, false)

    private val destructiveActionIcon: Function2<*, *, *> = j61(-1847933492, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            val icon = f5.G()
            val description = hy7.t(composer, 2132017187)
            val colorScheme = o21.a
            // The tint comes from field w, while destructiveButtonLabel colours its text with
            // field x, even though both pass 2132017187 to hy7.t.
            val tint = ((composer as f81).k(colorScheme) as n21).w
            uw4.a(icon, description, c.m(n07.b, 20.0F), tint, composer, 384, 0)
        }
    }, false)

    /**
     * Each provider returns the private val directly, so every call yields the same object and j61
     * runs only once per lambda, when the object initialises.
     */
    fun actionButtonLabelProvider(): Function3<*, *, *, *> = actionButtonLabel

    fun sheetCancelTextProvider(): Function3<*, *, *, *> = sheetCancelText

    fun sheetTitleProvider(): Function2<*, *, *> = sheetTitle

    fun destructiveButtonLabelProvider(): Function3<*, *, *, *> = destructiveButtonLabel

    fun dialogCancelTextProvider(): Function3<*, *, *, *> = dialogCancelText

    fun sheetCustomLabelProvider(): Function2<*, *, *> = sheetCustomLabel

    fun progressIndicatorProvider(): Function2<*, *, *> = progressIndicator

    fun sheetSearchIconProvider(): Function2<*, *, *> = sheetSearchIcon

    fun dialogTitleProvider(): Function2<*, *, *> = dialogTitle

    fun sheetDownloadIconProvider(): Function2<*, *, *> = sheetDownloadIcon

    fun itemActionIconProvider(): Function2<*, *, *> = itemActionIcon

    fun secondSectionHeaderProvider(): Function3<*, *, *, *> = secondSectionHeader

    fun sheetSpacerProvider(): Function3<*, *, *, *> = sheetSpacer

    fun thirdSectionHeaderProvider(): Function3<*, *, *, *> = thirdSectionHeader

    fun sectionSpacerProvider(): Function3<*, *, *, *> = sectionSpacer

    fun firstSectionHeaderProvider(): Function3<*, *, *, *> = firstSectionHeader

    fun infoRowProvider(): Function2<*, *, *> = infoRow

    fun confirmButtonLabelProvider(): Function3<*, *, *, *> = confirmButtonLabel

    fun cancelButtonLabelProvider(): Function3<*, *, *, *> = cancelButtonLabel

    fun messageTextProvider(): Function2<*, *, *> = messageText

    fun optionLabelProvider(): Function2<*, *, *> = optionLabel

    fun alternateOptionLabelProvider(): Function2<*, *, *> = alternateOptionLabel

    fun badgeTextProvider(): Function2<*, *, *> = badgeText

    fun destructiveActionIconProvider(): Function2<*, *, *> = destructiveActionIcon
}
