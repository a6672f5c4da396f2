/*
 * When run is called, hands the held Android context to the manager's initializer.
 */
package unnamed

import android.content.Context

class ContextInitializer(private val manager: ContextManager, private val context: Context) {

    suspend fun run() {
        manager.initializer.initialize(context)
    }
}
