/*
 * Animates the owner's fade value to 0 over 150 ms with the standard easing.
 */
package unnamed

class FadeAnimationJob(private val owner: SwipeDismissState) {

    suspend fun run() {
        owner.fadeAnimation.animateTo(
            0f,
            RequestRunner.tweenSpec(
                durationMillis = 150,
                easing = Easings.standard,
            )
        )
    }
}
