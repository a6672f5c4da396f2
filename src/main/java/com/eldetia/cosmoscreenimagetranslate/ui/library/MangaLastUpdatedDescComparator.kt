/*
 * Orders manga by lastUpdated descending: swapped arguments to compareValues put larger values
 * first.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity

class MangaLastUpdatedDescComparator : Comparator<MangaEntity> {
    override fun compare(o1: MangaEntity, o2: MangaEntity): Int {
        return compareValues(o2.lastUpdated, o1.lastUpdated)
    }
}
