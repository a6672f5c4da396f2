/*
 * Groups ML Kit text blocks into clusters and returns, for each cluster, its joined text, the
 * union of its boxes and its member blocks. mergeNearbyBlocks sorts the input through
 * TextLayoutManager. For two or more blocks it then runs a breadth-first flood fill: each
 * unclaimed block starts a cluster, and neighbours offered by SpatialIndexing join when
 * shouldMergeBlocks accepts them against the block being expanded. The pairwise test compares box
 * gaps and overlaps with thresholds scaled by an average line thickness, with separate rules when
 * both blocks look vertical. Text is joined according to the layout mode and the source language's
 * script.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.graphics.Rect
import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import com.google.mlkit.vision.text.Text
import java.util.ArrayDeque

/**
 * A helper class that merges nearby text blocks based on spatial relationships and language properties.
 */
class TextBlockMerger(
    private val textLayoutManager: TextLayoutManager,
    private val spatialIndexing: SpatialIndexing,
    private val languageUtils: LanguageUtils = LanguageUtils()
) {
    private val TAG = "TextBlockMerger"

    /**
     * blocks holds the cluster in discovery order, while boundingBox is the union of the members'
     * non-null boxes.
     */
    data class MergedBlockInfo(
        val text: String,
        val boundingBox: Rect,
        val blocks: List<Text.TextBlock>
    )

    /**
     * Merges nearby ML Kit text blocks into a list of [MergedBlockInfo].
     */
    fun mergeNearbyBlocks(blocks: List<Text.TextBlock>, sourceLanguage: String): List<MergedBlockInfo> {
        /**
         * Empty input returns before any sorting or logging.
         */
        if (blocks.isEmpty()) return emptyList()
        
        val startTime = System.currentTimeMillis()
        
        // 1. Prepare sorted blocks
        val allBlocks = textLayoutManager.sortTextBlocks(blocks)
        
        // 2. Create merged blocks
        val mergedBlocks = if (allBlocks.size <= 1) {
            // With one block, or none after sorting, no spatial index is built and each block
            // becomes its own result.
            allBlocks.map { createMergedBlockInfo(listOf(it), sourceLanguage) }
        } else {
            buildAndMergeBlocks(allBlocks, sourceLanguage)
        }
        
        val endTime = System.currentTimeMillis()
        /**
         * Logs the input count against the cluster count and the elapsed wall-clock milliseconds.
         */
        Log.d(TAG, "Merged ${blocks.size} blocks into ${mergedBlocks.size} in ${endTime - startTime}ms")
        
        return mergedBlocks
    }

    private fun buildAndMergeBlocks(
        allBlocks: List<Text.TextBlock>,
        sourceLanguage: String
    ): List<MergedBlockInfo> {
        val result = mutableListOf<MergedBlockInfo>()
        // A block is marked as soon as it is queued, so it joins exactly one cluster and is never
        // queued twice.
        val processedIndices = BooleanArray(allBlocks.size){false}
        // The index is built over the sorted list, and candidate indices from
        // getPotentialNeighbors are used as positions in that same list.
        val spatialIndex = spatialIndexing.createSpatialIndex(allBlocks)

        for (i in allBlocks.indices) {
            if (!processedIndices[i]) {
                val clusterIndices = mutableListOf(i)
                processedIndices[i] = true
                
                val queue = ArrayDeque<Int>()
                queue.addLast(i)
                
                // Merging is transitive: a block joins if it passes the test against any member
                // already reached, not only the seed. For example, if A is near B and B is near C,
                // then A, B and C form one cluster even when A is far from C.
                while (queue.isNotEmpty()) {
                    val currIdx = queue.removeFirst()
                    val currentBlock = allBlocks[currIdx]
                    
                    val candidates = spatialIndexing.getPotentialNeighbors(currentBlock, spatialIndex, allBlocks)
                    for (j in candidates) {
                        if (!processedIndices[j]) {
                            if (shouldMergeBlocks(currentBlock, allBlocks[j], sourceLanguage)) {
                                processedIndices[j] = true
                                clusterIndices.add(j)
                                queue.addLast(j)
                            }
                        }
                    }
                }
                // clusterIndices lists the seed first and then the breadth-first order;
                // createMergedBlockInfo re-sorts before joining text.
                result.add(createMergedBlockInfo(clusterIndices.map { allBlocks[it] }, sourceLanguage))
            }
        }
        return result
    }

    private fun createMergedBlockInfo(
        blocks: List<Text.TextBlock>,
        sourceLanguage: String
    ): MergedBlockInfo {
        // Every cluster built above holds at least its seed, so this guard only covers direct
        // empty calls.
        if (blocks.isEmpty()) return MergedBlockInfo("", Rect(), emptyList())
        
        val currentMode = textLayoutManager.getTextLayoutMode()
        // Matches exact strings only, so an upper-case code such as "JA" does not count as CJK
        // here.
        val isCjkSource = sourceLanguage in listOf("ja", "japanese", "zh", "chinese", "ko", "korean")
        
        var totalText = ""
        
        // In comic vertical mode, elements from all blocks are pooled, sorted together and
        // concatenated with no separator.
        if (currentMode == TextLayoutMode.COMIC_VERTICAL_TEXT) {
            val allElements = blocks.flatMap { block -> block.lines.flatMap { it.elements } }
            val sortedElements = textLayoutManager.sortTextElements(allElements)
            totalText = sortedElements.joinToString("") { elementTextWithoutNewlines(it) }
        } else {
            val sortedBlocks = textLayoutManager.sortTextBlocks(blocks)
            val allLines = sortedBlocks.flatMap { it.lines }
            // Lines from different blocks are re-sorted as one list, so lines of separate blocks
            // may interleave.
            val sortedLines = textLayoutManager.sortTextLines(allLines)
            
            // A single line matching the source script is enough to switch to joining without
            // separators, even for a source outside the CJK list.
            val containsCjk = sortedLines.any { languageUtils.isScriptMatch(it.text, sourceLanguage) }
            totalText = if (isCjkSource || containsCjk) {
                sortedLines.joinToString("") { lineTextWithoutNewlines(it) }
            } else {
                // Otherwise lines are space-separated, and newlines inside a line also become
                // spaces.
                sortedLines.joinToString(" ") { lineTextWithNewlinesAsSpaces(it) }
            }
        }
        
        // The rectangle starts empty and takes the first available box, then grows. Blocks without
        // a box are skipped, and if no block has one the result stays at 0,0,0,0.
        val unionRect = Rect()
        blocks.forEach { block ->
            block.boundingBox?.let { rect ->
                if (unionRect.isEmpty) unionRect.set(rect) else unionRect.union(rect)
            }
        }
        
        return MergedBlockInfo(totalText, unionRect, blocks)
    }

    /**
     * A block without a box counts as horizontal. In comic mode a 70×100 box is vertical because
     * 100 > 49, and any block matching the source script also counts as vertical.
     */
    private fun isLikelyVertical(block: Text.TextBlock, language: String): Boolean {
        val box = block.boundingBox ?: return false
        if (textLayoutManager.getTextLayoutMode() == TextLayoutMode.COMIC_VERTICAL_TEXT) {
            return box.height() > box.width() * 0.7 || languageUtils.isScriptMatch(block.text, language)
        }
        return languageUtils.isVerticalText(box, block.text, language)
    }

    private fun shouldMergeBlocks(
        block1: Text.TextBlock,
        block2: Text.TextBlock,
        sourceLanguage: String
    ): Boolean {
        val box1 = block1.boundingBox ?: return false
        val box2 = block2.boundingBox ?: return false
        // Identical boxes never merge, so a block is not paired with itself, and two distinct
        // blocks with exactly the same box also stay apart.
        if (box1 == box2) return false
        
        val isV1 = isLikelyVertical(block1, sourceLanguage)
        val isV2 = isLikelyVertical(block2, sourceLanguage)
        
        // Setup distance parameters
        val thresholds = getDistanceThresholds(box1, box2, isV1, isV2, block1, block2)
        // The fourth value is the average line thickness from getDistanceThresholds, not a
        // measured gap.
        val (vGapRatio, hDistRatio, overlapRatio, avgIntraLineGap) = thresholds
        
        // The gap is signed and negative when the boxes overlap. For example, tops at 0 and 40
        // with the first bottom at 50 give -10. Equal tops take the else branch, which is also
        // negative.
        val vGap = if (box1.top < box2.top) box2.top - box1.bottom else box1.top - box2.bottom
        val hDist = if (box1.left < box2.left) box2.left - box1.right else box1.left - box2.right
        
        // Overlap lengths are clamped at zero for disjoint boxes.
        val yOverlap = maxOf(0, minOf(box1.bottom, box2.bottom) - maxOf(box1.top, box2.top))
        val xOverlap = maxOf(0, minOf(box1.right, box2.right) - maxOf(box1.left, box2.left))
        
        // Vertical pairs merge when stacked in one column (over 60% width overlap and a small
        // vertical gap) or when side by side in adjacent columns. Other pairs merge when on one
        // row (over 60% height overlap and a small horizontal distance) or when stacked lines
        // overlap enough horizontally. With a thickness of 20 and a ratio of 1.5, a distance must
        // stay under 30.
        return if (isV1 && isV2) {
            if (xOverlap.toFloat() / minOf(box1.width(), box2.width()) > 0.6f && vGap < avgIntraLineGap * vGapRatio) return true
            if (hDist < avgIntraLineGap * hDistRatio && (yOverlap.toFloat() / minOf(box1.height(), box2.height()) > overlapRatio || (vGap < 0 && yOverlap > 0))) return true
            false
        } else {
            if (yOverlap.toFloat() / minOf(box1.height(), box2.height()) > 0.6f && hDist < avgIntraLineGap * hDistRatio) return true
            if (vGap < avgIntraLineGap * vGapRatio && xOverlap.toFloat() / minOf(box1.width(), box2.width()) > overlapRatio) return true
            false
        }
    }

    private data class ThresholdParams(val vGapRatio: Float, val hDistRatio: Float, val overlapRatio: Float, val avgGap: Float)

    private fun getDistanceThresholds(
        box1: Rect, box2: Rect,
        isV1: Boolean, isV2: Boolean,
        block1: Text.TextBlock, block2: Text.TextBlock
    ): ThresholdParams {
        val vGapRatio = textLayoutManager.getMaxVerticalGapRatio()
        val hDistRatio = textLayoutManager.getMaxHorizontalDistRatio()
        val overlapRatio = textLayoutManager.getMinOverlapRatio()
        
        /**
         * Each block's one-line thickness is its width divided by its line count if vertical, or
         * its height divided by its line count otherwise, and the two are averaged. For example, a
         * 200×60 horizontal block with 3 lines gives 20, and a 40×300 vertical block with 2 lines
         * gives 20, so the average is 20. maxOf(1, …) keeps a block with no lines from dividing by
         * zero.
         */
        val avgWidth = ((if(isV1) box1.width().toFloat() / maxOf(1, block1.lines.size) else box1.height().toFloat() / maxOf(1, block1.lines.size)) +
                (if(isV2) box2.width().toFloat() / maxOf(1, block2.lines.size) else box2.height().toFloat() / maxOf(1, block2.lines.size))) / 2f
                
        return ThresholdParams(vGapRatio, hDistRatio, overlapRatio, avgWidth)
    }

    companion object {
        /**
         * Removing newlines outright suits the joins that use no separator.
         */
        fun lineTextWithoutNewlines(line: Text.Line) = line.text.replace("\n", "").trim()
        fun elementTextWithoutNewlines(element: Text.Element) = element.text.replace("\n", "").trim()
        /**
         * Turning newlines into spaces keeps word breaks for the space-joined path.
         */
        fun lineTextWithNewlinesAsSpaces(line: Text.Line) = line.text.replace("\n", " ").trim()
    }
}
