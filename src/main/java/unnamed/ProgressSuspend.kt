/*
 * Starts a progress request only when the controller is enabled and has a session.
 */
package unnamed

internal class ProgressSuspend(
    private val controller: PressController
) {
    suspend operator fun invoke(pressScope: ScopeDelegate, offset: OffsetValue) {
        if (controller.enabled) {
            controller.session?.let { RequestRunner.run(ProgressBlock(pressScope, offset.value, it, controller, null)) }
        }
    }
}
