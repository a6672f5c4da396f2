package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Cancels the press held in [pressedInteraction], if any, then emits a new press at
 * [pressTime] and stores it in [pressedInteraction].
 */
internal class PressInteractionLambda(
    private val pressedInteraction: BrowserEventSink,
    private val pressTime: Long,
    private val interactionSource: InteractionEmitter?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val current = pressedInteraction.value as PressStarted?
        if (current != null) {
            // The cancel is emitted before the new start, so observers never see two presses
            // active at once.
            val oldPress = PressCancelled(current)
            interactionSource?.emit(oldPress)
            pressedInteraction.value = null
        }
        val press = PressStarted(pressTime)
        interactionSource?.emit(press)
        // Stored even when interactionSource is null, so the next call can still cancel it.
        pressedInteraction.value = press
    }
}
