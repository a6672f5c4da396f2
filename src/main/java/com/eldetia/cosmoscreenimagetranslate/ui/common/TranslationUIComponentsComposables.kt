/*
 * Groups the label, icon and text lambdas used by translation screens. Each one is wrapped once by
 * j61 and returned unchanged by its provider, so repeated provider calls give the same instance.
 * Button-label lambdas take a vo8 receiver and test changed and 0x11 against 16; the rest test
 * changed and 3 against 2. In both kinds, P() alone runs when the test holds and B() returns true.
 * Bodies mostly pass a number to hy7.t and its result to cx9.b; a few read n21 colour fields or
 * k9a style fields through k on the f81 composer, and those casts throw if the type differs.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.common

import androidx.compose.foundation.layout.a
import unnamed.a81
import unnamed.cx9
import unnamed.d38
import unnamed.f81
import unnamed.h1b
import unnamed.hy7
import unnamed.j61
import unnamed.k9a
import unnamed.n07
import unnamed.n21
import unnamed.o21
import unnamed.o9a
import unnamed.r38
import unnamed.uw4
import unnamed.vo8

// Shared composable lambdas; each one skips its content when the composer reports nothing changed.
object TranslationUIComponentsComposables {

    /**
     * changed = 16 gives 16 and 0x11 = 16, so with B() true only P() runs. changed = 1 gives 1 and
     * always runs the text call.
     */
    private val translationLabel: Function3<*, *, *, *> = j61(2125113597, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // 2132017194 appears only in this lambda among these objects.
            cx9.b(hy7.t(composer, 2132017194), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val cancelButtonLabel: Function3<*, *, *, *> = j61(1653572492, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // cancelButtonLabel, dismissButtonLabel and promptDismissButtonLabel all pass
            // 2132017181. That number is also shared with the cancel lambdas in
            // LanguageSelectionSheetComposables and with AppLanguageDialogComposables.dialogTitle.
            cx9.b(hy7.t(composer, 2132017181), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val titleText: Function2<*, *, *> = j61(670569634, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017222), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    /**
     * With mask 3, changed = 2 allows the P() path if B() is true. changed = 0, 1 or 3 always runs
     * the icon call.
     */
    private val translationSourceIcon: Function2<*, *, *> = j61(8673522, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            val icon = h1b.u()
            val description = hy7.t(composer, 2132017434)
            val colorScheme = o21.a
            // translationSourceIcon and dialogIcon make the identical call: h1b.u(), text from
            // 2132017434, null, tint from n21 field a, and flags 0 and 4. sheetSearchIcon passes
            // h1b.u() with 2132017432 and flags 0 and 12 instead.
            uw4.a(icon, description, null, ((composer as f81).k(colorScheme) as n21).a, composer, 0, 4)
        }
    }, false)

    private val actionButtonLabel: Function3<*, *, *, *> = j61(373090220, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017184), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val headerText: Function2<*, *, *> = j61(-452918076, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132018126), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val translationIconButton: Function2<*, *, *> = j61(10418946, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // Same call as sheetDownloadIcon in LanguageSelectionSheetComposables: d38.l(), a null
            // second argument, and flags 48 and 12.
            uw4.a(d38.l(), null, null, 0L, composer, 48, 12)
        }
    }, false)

    private val translationErrorLabel: Function2<*, *, *> = j61(2111905665, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // The four compact labels pass r38.s(10) as the fourth argument with flags 3072 and
            // 131062, where the plain labels pass 0L, 0 and 131070. They differ only by number:
            // 2132017584 primary, 2132017585 secondary, 2132017586 tertiary and 2132017588 error.
            cx9.b(hy7.t(composer, 2132017588), null, 0L, r38.s(10), null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, null, composer, 3072, 0, 131062)
        }
    }, false)

    private val secondaryCompactLabel: Function2<*, *, *> = j61(1748470840, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017585), null, 0L, r38.s(10), null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, null, composer, 3072, 0, 131062)
        }
    }, false)

    private val primaryCompactLabel: Function2<*, *, *> = j61(-1108443591, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017584), null, 0L, r38.s(10), null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, null, composer, 3072, 0, 131062)
        }
    }, false)

    private val tertiaryCompactLabel: Function2<*, *, *> = j61(329609274, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017586), null, 0L, r38.s(10), null, null, null, 0L, null, null, 0L, 0, false, 0,
                0, null, null, composer, 3072, 0, 131062)
        }
    }, false)

    private val badgeText: Function2<*, *, *> = j61(481470684, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            val text = hy7.t(composer, 2132017260)
            val modifier = a.j(n07.b, 4.0F, 2.0F)
            val typography = o9a.a
            val composerImpl = composer as f81
            val textStyle = (composerImpl.k(typography) as k9a).o
            val fontSize = r38.s(9)
            // Compared with badgeText in LanguageSelectionSheetComposables, this passes colour
            // field m instead of i, r38.s(9) as the fourth argument, and flags 3120 and 65520
            // instead of 48 and 65528. The a.j modifier and style field o are the same in both.
            cx9.b(text, modifier, (composerImpl.k(o21.a) as n21).m, fontSize, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, textStyle, composer, 3120, 0, 65520)
        }
    }, false)

    private val confirmButtonLabel: Function3<*, *, *, *> = j61(-380344042, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // confirmButtonLabel and promptConfirmButtonLabel both pass 2132017180, as does
            // confirmButtonLabel in LanguageSelectionSheetComposables.
            cx9.b(hy7.t(composer, 2132017180), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val dismissButtonLabel: Function3<*, *, *, *> = j61(20086951, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017181), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val dialogTitleText: Function2<*, *, *> = j61(966270594, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017201), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val dialogBodyText: Function2<*, *, *> = j61(-427264815, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // dialogBodyText and promptBodyText share 2132017853, while their title numbers
            // (2132017201 and 2132017206) and note numbers (2132017605 and 2132018016) differ. The
            // dialog set and the prompt set therefore differ only in their title and note numbers.
            cx9.b(hy7.t(composer, 2132017853), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val dialogNoteText: Function2<*, *, *> = j61(1632657682, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017605), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val dialogIcon: Function2<*, *, *> = j61(-1373898996, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            val icon = h1b.u()
            val description = hy7.t(composer, 2132017434)
            val colorScheme = o21.a
            // Duplicates translationSourceIcon call for call, so editing one does not change the
            // other.
            uw4.a(icon, description, null, ((composer as f81).k(colorScheme) as n21).a, composer, 0, 4)
        }
    }, false)

    private val promptConfirmButtonLabel: Function3<*, *, *, *> = j61(1449790332, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017180), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val promptDismissButtonLabel: Function3<*, *, *, *> = j61(897741389, { rowScope: vo8, composer: a81, changed: Int ->
        if ((changed and 0x11) == 16 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017181), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val promptTitleText: Function2<*, *, *> = j61(1098055656, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017206), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val promptBodyText: Function2<*, *, *> = j61(626466551, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            cx9.b(hy7.t(composer, 2132017853), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    private val promptNoteText: Function2<*, *, *> = j61(-604825992, { composer: a81, changed: Int ->
        if ((changed and 3) == 2 && (composer as f81).B()) {
            (composer as f81).P()
        } else {
            // 2132018016 is used by no other lambda in these objects.
            cx9.b(hy7.t(composer, 2132018016), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 131070)
        }
    }, false)

    /**
     * Providers return the stored vals, so the j61 call for each lambda happens once, when the
     * object initialises, and callers see the same instance on every call.
     */
    fun translationLabelProvider(): Function3<*, *, *, *> = translationLabel

    fun cancelButtonLabelProvider(): Function3<*, *, *, *> = cancelButtonLabel

    fun titleTextProvider(): Function2<*, *, *> = titleText

    fun translationSourceIconProvider(): Function2<*, *, *> = translationSourceIcon

    fun actionButtonLabelProvider(): Function3<*, *, *, *> = actionButtonLabel

    fun headerTextProvider(): Function2<*, *, *> = headerText

    fun translationIconButtonProvider(): Function2<*, *, *> = translationIconButton

    fun translationErrorLabelProvider(): Function2<*, *, *> = translationErrorLabel

    fun secondaryCompactLabelProvider(): Function2<*, *, *> = secondaryCompactLabel

    fun primaryCompactLabelProvider(): Function2<*, *, *> = primaryCompactLabel

    fun tertiaryCompactLabelProvider(): Function2<*, *, *> = tertiaryCompactLabel

    fun badgeTextProvider(): Function2<*, *, *> = badgeText

    fun confirmButtonLabelProvider(): Function3<*, *, *, *> = confirmButtonLabel

    fun dismissButtonLabelProvider(): Function3<*, *, *, *> = dismissButtonLabel

    fun dialogTitleTextProvider(): Function2<*, *, *> = dialogTitleText

    fun dialogBodyTextProvider(): Function2<*, *, *> = dialogBodyText

    fun dialogNoteTextProvider(): Function2<*, *, *> = dialogNoteText

    fun dialogIconProvider(): Function2<*, *, *> = dialogIcon

    fun promptConfirmButtonLabelProvider(): Function3<*, *, *, *> = promptConfirmButtonLabel

    fun promptDismissButtonLabelProvider(): Function3<*, *, *, *> = promptDismissButtonLabel

    fun promptTitleTextProvider(): Function2<*, *, *> = promptTitleText

    fun promptBodyTextProvider(): Function2<*, *, *> = promptBodyText

    fun promptNoteTextProvider(): Function2<*, *, *> = promptNoteText
}
