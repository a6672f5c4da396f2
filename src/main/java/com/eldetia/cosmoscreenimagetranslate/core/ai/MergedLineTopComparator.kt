/*
 * Sorts text lines by top edge, smaller first, counting a missing bounding box as zero.
 */
package com.eldetia.cosmoscreenimagetranslate.core.ai

import com.google.mlkit.vision.text.Text

internal class MergedLineTopComparator<T : Text.Line> : Comparator<T> {
    override fun compare(a: T, b: T) =
        compareValues(a.boundingBox?.top ?: 0, b.boundingBox?.top ?: 0)
}
