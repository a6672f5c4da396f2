/*
 * Runs one call to `$codec`.process with the captured target, bounds, colors and swap flag. The
 * range is built from the first two `$info` numbers, truncated to Int, with a step of 1.
 */
package unnamed

import android.graphics.Rect

class ClipRegionCoroutine(
    private val `$codec`: BitmapProcessor,
    private val `$target`: ClipSource,
    private val `$clipBounds`: Rect,
    private val `$colors`: IntArray,
    private val `$swapped`: Boolean,
    private val `$info`: List<Number>,
) {
    suspend fun run(): Any {
        return `$codec`.process(
            `$target`,
            `$clipBounds`,
            `$colors`,
            `$swapped`,
            IntRangeSize(
                `$info`[0].toInt(),
                `$info`[1].toInt(),
                1,
            ),
        )
    }
}
