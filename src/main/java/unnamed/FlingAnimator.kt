/*
 * Runs a fling inside a FlingScrollScope. performFling delegates to animateFling, which runs
 * FlingApproachLambda in the defaultDecay coroutine context and then sends a final zero through
 * onUpdate. performFling then reduces that result to one float. settleVelocity does not run
 * FlingApproachLambda; it picks a spring or a decay strategy by comparing the decay target of the
 * available velocity with the initial velocity. Equality and hashing use scope, density and
 * physics.
 */
package unnamed

import kotlin.math.abs
import kotlinx.coroutines.withContext

class FlingAnimator(
    val physics: SnapInfoProvider,
    val density: Encenadizable,
    val scope: InverseVelocity,
) : FlingContract {

    val defaultDecay: MotionScale = androidx.compose.foundation.gestures.b.b

    override suspend fun FlingScrollScope.performFling(
        initialVelocity: Float,
        onUpdate: (Float) -> Unit
    ): Float {
        val flingResult = animateFling(initialVelocity, onUpdate)

        val velocityLeft = flingResult.velocity
        // When no velocity is left, this returns 0f. Otherwise it returns the animation state's
        // remaining velocity as a float.
        return velocityLeft.takeIf { it != 0f }?.let { (flingResult.animationState.velocity as Number).toFloat() } ?: 0f
    }

    suspend fun FlingScrollScope.animateFling(
        initialVelocity: Float,
        onUpdate: (Float) -> Unit
    ): FlingResult {
        val flingResult = withContext(defaultDecay) {
            FlingApproachLambda(this@FlingAnimator, initialVelocity, onUpdate, this@animateFling).run(this)
        }
        // Runs only after withContext has returned normally. The listener gets a closing zero
        // after the approach ends.
        onUpdate(0f)
        return flingResult
    }

    suspend fun FlingScrollScope.settleVelocity(
        initialVelocity: Float,
        availableVelocity: Float,
        onUpdate: OffsetUpdateListener
    ): ScrollAnimationState {
        val canScroll = abs(initialVelocity) != 0f &&
                abs(availableVelocity) != 0f

        // If either velocity is zero there is nothing to animate, so a state built from the two
        // velocities is returned without running a strategy.
        if (!canScroll) return floatAnimationState(initialVelocity, availableVelocity)

        // Distance the decay would travel when starting from zero with the available velocity
        val velocityLeft = (DecaySpecAdapter(density.spec)
            .targetValue(FloatVector(0f), FloatVector(availableVelocity)) as FloatVector).value

        // The decay target from rest is compared with the initial velocity. A target of 300
        // against an initial 200 chooses the spring strategy; a target of 150 chooses decay.
        val shouldExceedBounds = abs(velocityLeft) >= abs(initialVelocity)

        val animation = if (shouldExceedBounds) {
            SpringFlingStrategy(density, 25)
        } else {
            DecayFlingStrategy(scope, 19)
        }

        return animation.performFling(this, initialVelocity, availableVelocity, onUpdate)
            .animationState
    }

    override fun equals(other: Any?): Boolean {
        if (other !is FlingAnimator) return false
        // physics is compared by identity and the other fields with equals. Identical objects
        // share a hash code, so hashCode stays consistent with this.
        return other.scope == scope && other.density == density && other.physics === physics
    }

    override fun hashCode(): Int {
        var result = scope.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + physics.hashCode()
        return result
    }
}
