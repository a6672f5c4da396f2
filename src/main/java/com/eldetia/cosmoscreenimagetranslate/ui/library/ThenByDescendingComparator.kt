/*
 * Falls back to the selector's value in descending order when base ties; swapping the arguments
 * makes 7 sort before 3 and null sort after every value.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity

internal class ThenByDescendingComparator(
    private val base: Comparator<ChapterEntity>,
    private val selector: (ChapterEntity) -> Comparable<*>?,
) : Comparator<ChapterEntity> {
    override fun compare(a: ChapterEntity, b: ChapterEntity): Int {
        val result = base.compare(a, b)
        if (result != 0) return result
        // Reverse the order for descending
        return compareValues(selector(b), selector(a))
    }
}
