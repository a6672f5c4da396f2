/*
 * Builds a LockedSnapshot from the executor's result and a version chosen by z. When z is false it
 * uses preLockVersion; otherwise it reads the current version from versionProvider.
 */
package unnamed

class LockVersionLambda(
    private val store: LockedStore,
    private val preLockVersion: Int
) {
    suspend fun run(z: Boolean): LockedSnapshot {
        val `boolean` = store.executor.value.execute(CollectorLambda(3, null))
        val int = if (!z) {
            preLockVersion
        } else {
            store.versionProvider().version()
        }
        // A null result gives 0 as the first field, and the result itself is kept as the third.
        return LockedSnapshot(`boolean`?.hashCode() ?: 0, int, `boolean`)
    }
}
