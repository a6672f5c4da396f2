/*
 * Puts ML Kit text recognition results (blocks, lines and elements) into reading order, and holds
 * the grouping ratios for the current layout mode. A TextLayoutMode, given at construction or
 * through setTextLayoutMode, picks the sort strategy. Through updateLayoutParameters it also sets
 * the three ratios that callers read back with the getters. In COMIC_VERTICAL_TEXT mode, blocks go
 * through an insertion sort with an overlap-aware comparator, and lines and elements are grouped
 * into columns read right to left, top to bottom. Every other mode sorts by top, then left. Custom
 * ratios are stored in any mode but only reach the active ratios while the mode is CUSTOM.
 */
package com.eldetia.cosmoscreenimagetranslate.service

import android.util.Log
import com.eldetia.cosmoscreenimagetranslate.ui.screen.TextLayoutMode
import com.google.mlkit.vision.text.Text
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * テキストレイアウトと読順制御を担当するクラス
 */
class TextLayoutManager(textLayoutMode: TextLayoutMode = TextLayoutMode.COMIC_HORIZONTAL_TEXT) {
    private val TAG = "TextLayoutManager"
    
    // パラメータ化したレイアウト判断基準
    private var maxVerticalGapRatio: Double = 0.1
    private var maxHorizontalDistRatio: Double = 0.75
    /**
     * No setter changes this ratio directly; only updateLayoutParameters sets it.
     */
    private var minOverlapRatio: Double = 0.125

    // 現在のテキスト配置モード
    private var textLayoutMode: TextLayoutMode = textLayoutMode
    
    // カスタム設定値
    private var customVerticalGapRatio: Float = 0.25f
    /**
     * These are kept apart from the active ratios so that switching to CUSTOM later restores them;
     * until then they stay at 0.25 and 0.2.
     */
    private var customHorizontalDistRatio: Float = 0.2f

    init {
        // Runs after the property initializers, so the mode's ratios replace the defaults
        // 0.1/0.75/0.125 at once; the default mode gives 1.2/0.5/0.15.
        updateLayoutParameters(textLayoutMode)
    }
    
    /**
     * テキスト配置モードを設定
     */
    fun setTextLayoutMode(mode: TextLayoutMode) {
        textLayoutMode = mode
        // Every mode change overwrites all three active ratios, so CUSTOM values applied earlier
        // are replaced until CUSTOM is chosen again.
        updateLayoutParameters(mode)
    }

    /**
     * カスタムの垂直ギャップ比率を設定
     */
    fun setCustomVerticalGapRatio(ratio: Float) {
        customVerticalGapRatio = ratio
        if (textLayoutMode == TextLayoutMode.CUSTOM) {
            // In other modes the value is only stored and takes effect when
            // setTextLayoutMode(CUSTOM) runs.
            maxVerticalGapRatio = ratio.toDouble()
        }
    }

    /**
     * カスタムの水平距離比率を設定
     */
    fun setCustomHorizontalDistRatio(ratio: Float) {
        customHorizontalDistRatio = ratio
        if (textLayoutMode == TextLayoutMode.CUSTOM) {
            maxHorizontalDistRatio = ratio.toDouble()
        }
    }
    
    /**
     * カスタム設定値を設定
     */
    fun setCustomParameters(verticalGapRatio: Float, horizontalDistRatio: Float) {
        setCustomVerticalGapRatio(verticalGapRatio)
        setCustomHorizontalDistRatio(horizontalDistRatio)
    }
    
    /**
     * レイアウトモードに応じてパラメータを更新
     */
    private fun updateLayoutParameters(mode: TextLayoutMode) {
        when (mode) {
            TextLayoutMode.COMIC_VERTICAL_TEXT -> {
                // 縦書き文章（漫画翻訳に最適化）
                maxVerticalGapRatio = 1.2
                maxHorizontalDistRatio = 2.0
                minOverlapRatio = 0.05
            }
            TextLayoutMode.GENERAL -> {
                // 一般的な文章（細かい文など）
                maxVerticalGapRatio = 0.4
                maxHorizontalDistRatio = 0.2
                minOverlapRatio = 0.1
            }
            TextLayoutMode.COMIC_HORIZONTAL_TEXT -> {
                // 漫画文章（横書き文章）
                maxVerticalGapRatio = 1.2
                maxHorizontalDistRatio = 0.5
                minOverlapRatio = 0.15
            }
            TextLayoutMode.CUSTOM -> {
                // カスタム設定
                maxVerticalGapRatio = customVerticalGapRatio.toDouble()
                maxHorizontalDistRatio = customHorizontalDistRatio.toDouble()
                // CUSTOM has no way to tune the overlap ratio; it is fixed at 0.1.
                minOverlapRatio = 0.1
            }
        }
        
        Log.d(TAG, "Layout parameters updated: mode=$mode, vGap=$maxVerticalGapRatio, hDist=$maxHorizontalDistRatio")
    }
    
    /**
     * ブロックの順番を決める比較関数
     * 1) 水平方向に大きく重なっていれば「上が先」
     * 2) それ以外は「右が先」
     */
    private fun compareTextBlocks(b1: Text.TextBlock, b2: Text.TextBlock): Int {
        // Returning 0 stops the insertion walk, so a block without a box stays after the blocks
        // before it, and later blocks never move in front of it.
        val r1 = b1.boundingBox ?: return 0
        val r2 = b2.boundingBox ?: return 0

        // 水平方向の重なりを計算
        val overlap = max(0, min(r1.right, r2.right) - max(r1.left, r2.left))
        // Clamping to 1 avoids a division by zero for a zero-width box.
        val minW   = min(r1.width(), r2.width()).coerceAtLeast(1)
        val ratio  = overlap.toFloat() / minW

        // Example: r1 spans 0..100 and r2 spans 40..200, so overlap 60 / minW 100 = 0.6 and the
        // upper one wins; if r2 starts at 60, the ratio is 0.4 and the one with the larger centerX
        // comes first.
        return if (ratio > 0.5f) {
            // 重なりが大きい → 上が先
            compareValues(r1.top, r2.top)
        } else {
            // 右が先
            compareValues(r2.centerX(), r1.centerX())
        }
    }
    
    /**
     * Stable insertion by compareTextBlocks, which needs no transitive order.
     */
    private fun insertSortBlocks(blocks: List<Text.TextBlock>): List<Text.TextBlock> {
        val result = mutableListOf<Text.TextBlock>()
        for (b in blocks) {
            var i = result.size
            // Steps back only while the previous item compares greater; ties stop the walk, so
            // equal blocks keep input order. The cost is at most n²/2 comparisons.
            while (i > 0 && compareTextBlocks(result[i - 1], b) > 0) i--
            result.add(i, b)
        }
        return result
    }

    /**
     * テキストを読順に並び替え（TextBlock用）
     */
    fun sortTextBlocks(textBlocks: List<Text.TextBlock>): List<Text.TextBlock> {
        // GENERAL, COMIC_HORIZONTAL_TEXT and CUSTOM all use top-then-left; a missing box counts as
        // 0 and sorts first.
        return when (textLayoutMode) {
            TextLayoutMode.COMIC_VERTICAL_TEXT -> {
                // 縦書きレイアウト：重なり判定付きの比較関数で並び替え
                insertSortBlocks(textBlocks)
            }
            else -> {
                // 通常処理（横書き）
                textBlocks.sortedWith(compareBy<Text.TextBlock> { it.boundingBox?.top ?: 0 }
                    .thenBy { it.boundingBox?.left ?: 0 })
            }
        }
    }
    
    /**
     * テキストを読順に並び替え（Element用）
     */
    fun sortTextElements(elements: List<Text.Element>): List<Text.Element> {
        return when (textLayoutMode) {
            TextLayoutMode.COMIC_VERTICAL_TEXT -> {
                // 日本語等の要素並び替え（上下→右左）
                sortElementsForJapaneseManga(elements)
            }
            else -> {
                // 通常の要素並び替え（左上から右下へ）
                elements.sortedWith(compareBy<Text.Element> { it.boundingBox?.top ?: 0 }
                    .thenBy { it.boundingBox?.left ?: 0 })
            }
        }
    }
    
    /**
     * テキストを読順に並び替え（Line用）
     */
    fun sortTextLines(lines: List<Text.Line>): List<Text.Line> {
        return when (textLayoutMode) {
            TextLayoutMode.COMIC_VERTICAL_TEXT -> {
                // 日本語等のライン並び替え（上下→右左）
                sortLinesForJapaneseManga(lines)
            }
            else -> {
                // 通常のライン並び替え（左上から右下へ）
                lines.sortedWith(compareBy<Text.Line> { it.boundingBox?.top ?: 0 }
                    .thenBy { it.boundingBox?.left ?: 0 })
            }
        }
    }
    
    /**
     * 日本語漫画用の要素並び替え
     * 右から左、上から下の読順
     */
    private fun sortElementsForJapaneseManga(elements: List<Text.Element>): List<Text.Element> {
        if (elements.size <= 1) return elements
        
        // まず全体を右から左に大まかに並び替え
        val roughlySorted = elements.sortedByDescending { el -> el.boundingBox?.centerX() ?: 0 }
        
        // 列を表すグループ
        data class Column(val items: MutableList<Text.Element>)
        val columns = mutableListOf<Column>()
        
        for (el in roughlySorted) {
            /**
             * Elements without a box are left out of the result entirely.
             */
            val r = el.boundingBox ?: continue
            val cx = r.centerX()
            val elementWidth = r.width()
            
            // 1) 各列との中央距離を計算
            var bestColumn: Column? = null
            var bestProgress = 0f
            
            for (col in columns) {
                // The column center is recomputed from the current members each time, so it shifts
                // as items join.
                val centers = col.items.map { it.boundingBox?.centerX() ?: 0 }
                val meanX = centers.average()
                val centerDist = abs(cx - meanX)
                
                // 閾値はこの要素の幅の35%
                val centerThreshold = elementWidth * 0.35f
                
                // 2) 左右エッジの重なり率を計算
                val colLeft = col.items.minOf { it.boundingBox?.left ?: 0 }
                val colRight = col.items.maxOf { it.boundingBox?.right ?: 0 }
                
                val overlapLeft = max(colLeft, r.left)
                val overlapRight = min(colRight, r.right)
                val overlapWidth = max(0, overlapRight - overlapLeft).toFloat()
                
                // 列幅と要素幅の小さい方で正規化
                val colWidth = colRight - colLeft
                val minWidth = min(colWidth, elementWidth).coerceAtLeast(1)
                // Example: a column spanning 100..160 and an element spanning 130..170 overlap by
                // 30; divided by min(60, 40) = 40, this gives 0.75, above 0.6.
                val progress = overlapWidth / minWidth
                
                // 3) 中央距離か重なり率の少なくともどちらかが条件を満たすなら候補に追加
                val overlapThreshold = 0.6f
                if (centerDist < centerThreshold || progress > overlapThreshold) {
                    // 重なり率が一番高いものだけを選ぶ
                    if (progress > bestProgress) {
                        bestProgress = progress
                        bestColumn = col
                    }
                }
            }
            
            // 4) 列に追加 or 新規作成
            if (bestColumn != null) {
                bestColumn.items.add(el)
            } else {
                columns.add(Column(mutableListOf(el)))
            }
        }
        
        // 各列内部で上から下にソート
        for (col in columns) {
            if (col.items.size > 1) {
                // sortBy is stable, so items with equal tops keep their right-to-left order.
                col.items.sortBy { it.boundingBox?.top ?: 0 }
            }
        }
        
        // 列を右から左にソート（平均中央X値の降順）
        columns.sortByDescending { col ->
            col.items.map { it.boundingBox?.centerX() ?: 0 }.average()
        }
        
        // フラット化して返却
        return columns.flatMap { it.items }
    }
    
    /**
     * 日本語漫画用のライン並び替え
     * 右から左、上から下の読順
     */
    private fun sortLinesForJapaneseManga(lines: List<Text.Line>): List<Text.Line> {
        if (lines.size <= 1) return lines
        
        // ラインの平均幅を計算
        val avgWidth = lines.mapNotNull { it.boundingBox?.width() }.average()
        // Example: a mean width of 50 px gives 20 px, so a line joins a group whose key is less
        // than 20 px away.
        val columnThreshold = avgWidth * 0.4
        
        // グループ化（列ごと）
        val groupedLines = mutableMapOf<Int, MutableList<Text.Line>>()
        
        for (line in lines) {
            // Lines without a box are dropped from the result.
            val rect = line.boundingBox ?: continue
            val centerX = rect.centerX()
            
            // 既存グループで閾値内にある最初のものを見つける
            val group = groupedLines.keys.find { key ->
                abs(key - centerX) < columnThreshold
            }
            
            if (group != null) {
                groupedLines[group]?.add(line)
            } else {
                groupedLines[centerX] = mutableListOf(line)
            }
        }
        
        // 各グループ内で上から下
        for (group in groupedLines.values) {
            if (group.size > 1) {
                group.sortBy { it.boundingBox?.top ?: 0 }
            }
        }
        
        // グループを右から左に並べる
        val result = mutableListOf<Text.Line>()
        // Groups are ordered by that first line's centerX, largest first, which puts them right to
        // left.
        val sortedGroups = groupedLines.entries
            .sortedByDescending { it.key }
            
        for (entry in sortedGroups) {
            result.addAll(entry.value)
        }
        
        return result
    }
    
    /**
     * 現在のレイアウトモードを取得
     */
    fun getTextLayoutMode(): TextLayoutMode {
        return textLayoutMode
    }
    
    /**
     * 現在の水平距離の上限比率を取得
     */
    fun getMaxHorizontalDistRatio(): Float {
        // Ratios are stored as Double; the getters narrow them to Float.
        return maxHorizontalDistRatio.toFloat()
    }
    
    /**
     * 現在の垂直ギャップ比率を取得
     */
    fun getMaxVerticalGapRatio(): Float {
        return maxVerticalGapRatio.toFloat()
    }
    
    /**
     * 現在の重なり比率を取得
     */
    fun getMinOverlapRatio(): Float {
        return minOverlapRatio.toFloat()
    }
}
