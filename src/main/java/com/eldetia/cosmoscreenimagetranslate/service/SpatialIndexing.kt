/*
 * Buckets text blocks into a grid of 200-pixel cells, so that nearby blocks can be found without
 * comparing every pair. The index maps each cell a block's bounding box touches to that block's
 * position in the list. The neighbor lookup rebuilds the same grid origin and collects indices
 * from the block's cells plus a one-cell ring around them. Both methods must be given the same
 * blocks list, or cell coordinates and indices will not line up.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import com.google.mlkit.vision.text.Text
import kotlin.math.max

class SpatialIndexing {

    private val DEFAULT_CELL_SIZE = 200

    fun createSpatialIndex(blocks: List<Text.TextBlock>): Map<Pair<Int, Int>, List<Int>> {
        val index = mutableMapOf<Pair<Int, Int>, MutableList<Int>>()
        // The grid origin is the smallest left and top among the boxes, so cell numbers start at
        // 0. Blocks with no box are skipped.
        val minLeft = blocks.mapNotNull { it.boundingBox?.left }.minOrNull() ?: 0
        val minTop = blocks.mapNotNull { it.boundingBox?.top }.minOrNull() ?: 0
        blocks.forEachIndexed { index_block, block ->
            val box = block.boundingBox ?: return@forEachIndexed
            // This uses integer division: a box spanning x 150 to 450 past the origin covers cells
            // 0 to 2.
            val startX = (box.left - minLeft) / DEFAULT_CELL_SIZE
            val startY = (box.top - minTop) / DEFAULT_CELL_SIZE
            val endX = (box.right - minLeft) / DEFAULT_CELL_SIZE
            val endY = (box.bottom - minTop) / DEFAULT_CELL_SIZE
            for (i in startX..endX) {
                for (j in startY..endY) {
                    val key = Pair(i, j)
                    // A block is listed under every cell it overlaps, so one index can appear
                    // under many keys.
                    index.getOrPut(key) { mutableListOf() }.add(index_block)
                }
            }
        }
        return index
    }

    fun getPotentialNeighbors(
        block: Text.TextBlock,
        spatialIndex: Map<Pair<Int, Int>, List<Int>>,
        blocks: List<Text.TextBlock>
    ): List<Int> {
        val box = block.boundingBox ?: return emptyList()
        // Int.MAX_VALUE keeps blocks with no box from setting the minimum, so the origin matches
        // createSpatialIndex.
        val minLeft = blocks.minOfOrNull { it.boundingBox?.left ?: Int.MAX_VALUE } ?: 0
        val minTop = blocks.minOfOrNull { it.boundingBox?.top ?: Int.MAX_VALUE } ?: 0
        val startX = (box.left - minLeft) / DEFAULT_CELL_SIZE
        val startY = (box.top - minTop) / DEFAULT_CELL_SIZE
        val endX = (box.right - minLeft) / DEFAULT_CELL_SIZE
        val endY = (box.bottom - minTop) / DEFAULT_CELL_SIZE
        val neighbors = mutableSetOf<Int>()
        // The search widens by one cell on each side, clamped at 0 because no cell is negative.
        // The set removes duplicates, and the block itself is included.
        for (i in max(0, startX - 1)..(endX + 1)) {
            for (j in max(0, startY - 1)..(endY + 1)) {
                val key = Pair(i, j)
                spatialIndex[key]?.let { neighbors.addAll(it) }
            }
        }
        return neighbors.toList()
    }
}
