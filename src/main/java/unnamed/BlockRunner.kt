/*
 * Wraps the host as both a state source and an action carrying the three-argument block, then
 * passes the pair to b.c.
 */
package unnamed

class BlockRunner(
    private val host: BlockHost,
    private val block: Function3<Any?, Any?, Any?, Any?>,
) : suspend () -> Unit {

    override suspend fun invoke() {
        val stateSource = HostStateSource(host)
        val action = HostBlockAction(host, null, block)
        androidx.compose.material3.internal.b.c(stateSource, action)
    }
}
