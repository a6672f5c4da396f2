/*
 * Runs an animation on an animated value. It seeds the velocity and value, marks the value
 * running, drives frames through an updater that shares a snapshot and a flag, then returns an
 * outcome. The state is finished both on cancellation and on normal completion.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

class AnimationRunJob(
    private val state: AnimatedValue,
    private val initialVelocity: Any?,
    private val animation: AnimationPlan,
    private val startTime: Long,
    private val block: (AnimationSnapshot) -> Unit,
) {

    suspend fun run(): AnimationOutcome {
        val endState: AnimationOutcome
        val isRunningRef = Ref.BooleanRef()
        try {
            // The velocity is converted first, so the snapshot built below starts from the
            // converted velocity and the new initial value.
            state.data.velocity = (state.provider as ConverterProvider).converter.invoke(initialVelocity)
            state.value.value = animation.initialValue()
            state.running.value = true
            val data = state.data
            val snapshot = AnimationSnapshot(
                data.typeConverter,
                data.value.value,
                VectorUtils.copy(data.velocity),
                data.lastFrameTime,
                Long.MIN_VALUE,
                data.finished,
            )


            AnimationDriver.runAnimation(snapshot, animation, startTime, AnimationUpdater(state, snapshot, block, isRunningRef))
            // The flag starts false, so unless the updater sets it the outcome code is 2; once it
            // is set, the code is 1.
            endState = AnimationOutcome(snapshot, if (!isRunningRef.element) 2 else 1)
        } catch (e: CancellationException) {
            // Finishing before the rethrow means cleanup runs before the cancellation propagates
            // to the caller.
            state.finish()
            throw e
        }
        try {
            state.finish()
            return endState
        } catch (e: CancellationException) {
            state.finish()
            throw e
        }
    }

}
