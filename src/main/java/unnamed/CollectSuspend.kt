/*
 * Each invoke sends one START event to the ad controller.
 */
package unnamed

internal class CollectSuspend(
    private val controller: AdController2
) {
    suspend operator fun invoke() {
        controller.handleEvent(Events.START)
    }
}
