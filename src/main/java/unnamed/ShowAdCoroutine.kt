/*
 * Launched by AdController2 for a ShowAdEvent. It casts the event and state to the show and loaded
 * types, then calls the controller's show.
 */
package unnamed

internal suspend fun showAd(
    adController: AdController2,
    event: AdEvent,
    state: AdState
) {
    event as ShowAdEvent
    state as LoadedAdState
    adController.show(null, null)
}
