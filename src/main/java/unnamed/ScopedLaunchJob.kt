/*
 * Runs a pager-owner task inside the collector scope, passing null as its second argument.
 */
package unnamed

class ScopedLaunchJob(
    private val owner: PagerOwner,
) {

    suspend fun CollectorScope.run() {
        ScopeRunner.execute(this, PagerOwnerTask(owner, null))
    }

}
