/*
 * Orders chapters that base ranks equal by totalPages ascending, so with 12 and 30 pages the
 * 12-page chapter comes first.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.ChapterEntity

internal class ThenByTotalPagesComparator(
    private val base: Comparator<ChapterEntity>,
) : Comparator<ChapterEntity> {
    override fun compare(a: ChapterEntity, b: ChapterEntity): Int {
        val result = base.compare(a, b)
        if (result != 0) return result
        return compareValues(a.totalPages, b.totalPages)
    }
}
