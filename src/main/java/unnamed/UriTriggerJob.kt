/*
 * When run, passes the stored URI to the owner's handler and suspends until the handler returns.
 */
package unnamed

import android.net.Uri

class UriTriggerJob(
    private val owner: TriggerOwner,
    private val trigger: Uri,
) {

    suspend fun run() {
        owner.handler.handle(trigger)
    }

}
