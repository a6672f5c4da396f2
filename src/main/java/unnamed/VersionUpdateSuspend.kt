/*
 * Reloads data and then reads its version. A version failure goes to a fallback update.
 */
package unnamed

import kotlin.jvm.internal.Ref

internal class VersionUpdateSuspend(
    private val newData: Ref.ObjectRef<Any?>,
    private val controller: LockedStore,
    private val version: Ref.IntRef
) {
    suspend operator fun invoke() {
        try {
            newData.element = controller.executor.value.execute(SwitchSuspendFunction(3, null))

            version.element = controller.provider().version().toInt()
        } catch (e: VersionException) {
            // The fallback writes the current data with the flag set to true and keeps the version
            // that comes back.
            version.element = controller.updateData(newData.element, true).toInt()
        }
    }
}
