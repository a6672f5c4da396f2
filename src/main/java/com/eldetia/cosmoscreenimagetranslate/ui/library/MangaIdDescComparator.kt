/*
 * Orders manga by id descending, since the arguments to compareValues are swapped.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity

class MangaIdDescComparator : Comparator<MangaEntity> {
    override fun compare(o1: MangaEntity, o2: MangaEntity): Int {
        return compareValues(o2.id, o1.id)
    }
}
