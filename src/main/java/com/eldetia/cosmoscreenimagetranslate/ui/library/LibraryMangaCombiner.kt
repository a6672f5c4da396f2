/*
 * Packs its four arguments, in the same order, into one LibraryViewModel.Quadruple value.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library

class LibraryMangaCombiner {
    operator fun invoke(activity: Long?, category: Long?, query: String, sort: LibrarySort): LibraryViewModel.Quadruple<Long?, Long?, String, LibrarySort> {
        return LibraryViewModel.Quadruple(activity, category, query, sort)
    }
}
