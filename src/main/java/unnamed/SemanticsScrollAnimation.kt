package unnamed

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring

/** Animates a scroll by [offset], stepping the scroll through [ScrollStep]. */
suspend fun ScrollHandle.semanticsScrollAnimation(scrollBy: ScrollController, offset: Long, previousValue: FloatHolder) {

    // The animation runs from 0 to this value, starting at zero velocity, on a default spring.
    val velocity = scrollBy.axisValue(offset)
    val animationState = ScrollStep(previousValue, scrollBy, this)
    animate(0f, velocity, 0f, spring(), animationState)
}
