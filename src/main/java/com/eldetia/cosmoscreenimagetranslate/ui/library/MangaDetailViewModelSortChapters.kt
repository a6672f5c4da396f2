/*
 * Orders items by the previous comparator and, on a tie, puts the larger totalPages first;
 * previous must be non-null and items must be ChapterEntity.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity

import java.util.Comparator

import kotlin.comparisons.compareValues

class ChapterPagesDescComparator<T>(private val previous: Comparator<T?>?) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val v = previous!!.compare(a, b)
        if (v != 0) return v
        return compareValues(
            (b as ChapterEntity).totalPages,
            (a as ChapterEntity).totalPages
        )
    }
}
