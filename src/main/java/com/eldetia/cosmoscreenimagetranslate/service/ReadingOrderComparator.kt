package com.eldetia.cosmoscreenimagetranslate.service

import com.eldetia.cosmoscreenimagetranslate.service.ocr.MergedBlockInfo

/** Reading order of merged blocks: top to bottom, then left to right. */
object ReadingOrderComparator : Comparator<MergedBlockInfo> {
    override fun compare(a: MergedBlockInfo, b: MergedBlockInfo): Int {
        val byTop = a.boundingBox.top.compareTo(b.boundingBox.top)
        return if (byTop != 0) byTop else a.boundingBox.left.compareTo(b.boundingBox.left)
    }
}
