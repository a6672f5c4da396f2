package com.eldetia.cosmoscreenimagetranslate.core.ai

import com.google.mlkit.vision.text.Text
import unnamed.LightModeIcons

/**
 * Comparing b to a reverses the order; a missing box counts as right 0.
 */
internal class MergedElementRightDescendingComparator<T : Text.Element> : Comparator<T> {
    override fun compare(a: T, b: T) =
        LightModeIcons.compareNullable(b.boundingBox?.right ?: 0, a.boundingBox?.right ?: 0)
}
