/*
 * Wraps another FlingBehavior and limits how fast a fling may start before letting the wrapped
 * behavior run it.
 */
package com.eldetia.cosmoscreenimagetranslate.ui.library.compose

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

// 甩动初速度上限（12000dp/秒）。
private val MAX_FLING_VELOCITY_NORMAL = 12000.dp

/**
 * 自定义甩动行为：把甩动初速度钳制到 [MAX_FLING_VELOCITY_NORMAL] 以内，
 * 再交给原有的 FlingBehavior 执行。
 */
internal class SpeedLimitedFlingBehavior(
    private val density: Density,
    private val baseFlingBehavior: FlingBehavior
) : FlingBehavior {
    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        // initialVelocity is in pixels per second, so the dp cap is converted with the current
        // density on each fling; at density 3 the cap is 36000 px/s.
        val cappedPx = with(density) { MAX_FLING_VELOCITY_NORMAL.toPx() }
        // Clamps both directions alike, so at density 3 a velocity of -50000 becomes -36000 and
        // slower flings pass through unchanged.
        val clamped = initialVelocity.coerceIn(-cappedPx, cappedPx)
        return with(baseFlingBehavior) { performFling(initialVelocity = clamped) }
    }
}
