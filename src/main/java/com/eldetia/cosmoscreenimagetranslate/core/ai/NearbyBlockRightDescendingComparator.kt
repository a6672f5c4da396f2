/*
 * Sorts text blocks by right edge, largest first, counting a missing bounding box as zero.
 */
package com.eldetia.cosmoscreenimagetranslate.core.ai

import com.google.mlkit.vision.text.Text

internal class NearbyBlockRightDescendingComparator<T : Text.TextBlock> : Comparator<T> {
    override fun compare(a: T, b: T) =
        compareValues(b.boundingBox?.right ?: 0, a.boundingBox?.right ?: 0)
}
