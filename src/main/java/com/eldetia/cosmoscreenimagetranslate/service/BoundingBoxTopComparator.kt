package com.eldetia.cosmoscreenimagetranslate.service

import android.graphics.Rect
import com.eldetia.cosmoscreenimagetranslate.service.ocr.MergedBlockInfo
import java.util.Comparator

/**
 * Compare blocks by their bounding box top.
 */
private class BoundingBoxTopComparator : Comparator<MergedBlockInfo> {
    /**
     * Ascending by top, so higher blocks come first; equal tops return 0.
     */
    override fun compare(a: MergedBlockInfo, b: MergedBlockInfo): Int {
        // Blocks without a bounding box sort as if their top were 0
        val aTop = a.boundingBox?.top ?: 0
        val bTop = b.boundingBox?.top ?: 0
        // Uses compareTo, not subtraction, so extreme top values cannot overflow and invert the
        // order.
        return aTop.compareTo(bTop)
    }
}
