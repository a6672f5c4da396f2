/*
 * Sorts LibraryScanner.FileInfo entries by file name in natural string order.
 */
package com.eldetia.cosmoscreenimagetranslate.domain.library.service

/**
 * Orders files by name.
 */
class ExtractCoverFromFirstChapterComparator2 : Comparator<LibraryScanner.FileInfo> {
    /**
     * Plain case-sensitive character comparison, so "ch10" sorts before "ch2".
     */
    override fun compare(
        a: LibraryScanner.FileInfo,
        b: LibraryScanner.FileInfo
    ): Int = compareValues(a.name, b.name)
}
