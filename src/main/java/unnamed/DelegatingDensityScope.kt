/*
 * Forwards Density calls to the delegate and coordinates two suspending waits on one shared gate.
 */
package unnamed

/**
 * Forwards the [Density] interface to [delegate] and lets callers wait on [gate].
 */
class  DelegatingDensityScope(val delegate: Density) : Density by delegate, ScopeDelegate {
   
    val gate = ChannelState2(false)

    var isAttached = false
    var isMeasuring = false

    /**
     * After the gate opens, both flags are reset to false.
     */
    suspend fun outerGate() {
        gate.await()
        isAttached = false
        isMeasuring = false
    }

    // Waits for the gate to be released unless either flag is already set.
    override suspend fun innerGate(): Boolean {
        if (!isAttached && !isMeasuring) {
            gate.await()
            // Releases the gate again after passing it.
            gate.release(null)
        }
        // The result is the attached flag, whether or not this call waited.
        return isAttached
    }
}
