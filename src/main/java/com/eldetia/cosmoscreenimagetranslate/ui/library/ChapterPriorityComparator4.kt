/*
 * Ranks chapters by prioritySelector's value, smallest first; compareValues puts a chapter whose
 * value is null ahead of any chapter with a value.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity

internal class ChapterPriorityComparator4(
    private val prioritySelector: (ChapterEntity) -> Comparable<*>?,
) : Comparator<ChapterEntity> {
    override fun compare(a: ChapterEntity, b: ChapterEntity): Int {
        val pa = prioritySelector(a)
        val pb = prioritySelector(b)
        return compareValues(pa, pb)
    }
}
