/*
 * Orders text blocks by the wrapped comparator and uses the left edge, smaller first, only to
 * break its ties.
 */
package com.eldetia.cosmoscreenimagetranslate.core.ai

import com.google.mlkit.vision.text.Text

internal class NearbyBlockLeftThenComparator<T : Text.TextBlock>(
    private val thisThenBy: Comparator<T>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val previousCompare = thisThenBy.compare(a, b)
        if (previousCompare != 0) return previousCompare
        // A null bounding box compares as left 0, so such blocks sort before any positive left.
        return compareValues(a.boundingBox?.left ?: 0, b.boundingBox?.left ?: 0)
    }
}
