/*
 * Forwards each run call to animationState.advance, for use as a scheduled callback.
 */
package unnamed

class ScheduledCallLambda(
    private val animationState: AnimationStepper,
) {
    fun run() {
        animationState.advance()
    }
}
