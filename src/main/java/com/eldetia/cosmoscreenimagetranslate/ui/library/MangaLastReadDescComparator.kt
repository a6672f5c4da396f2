/*
 * Orders manga by lastRead descending: swapped arguments to compareValues put larger values first.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity

class MangaLastReadDescComparator : Comparator<MangaEntity> {
    override fun compare(o1: MangaEntity, o2: MangaEntity): Int {
        return compareValues(o2.lastRead, o1.lastRead)
    }
}
