/*
 * Orders manga by title ascending, ignoring case by comparing lowercased titles, so Apple and
 * apple compare equal.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity

class MangaTitleComparator : Comparator<MangaEntity> {
    override fun compare(o1: MangaEntity, o2: MangaEntity): Int {
        return compareValues(o1.title.lowercase(), o2.title.lowercase())
    }
}
