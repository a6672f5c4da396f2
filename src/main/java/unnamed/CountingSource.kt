/*
 * Wraps a byte source and pulls upstream data into a local buffer on every read or wait. consumed
 * tracks the bytes taken in, and accumulated sums the bytes callers have drained from the buffer.
 */
package unnamed

class CountingSource(
    @JvmField val upstream: ByteSource
) : ByteSource {
    @JvmField
    val buffer: DataBuffer = DataBuffer()

    @JvmField
    var consumed: Long = 0L

    @JvmField
    var accumulated: Long = 0L

    override fun cancel(cause: Throwable?) = upstream.cancel(cause)

    override fun closedCause(): Throwable? = upstream.closedCause()

    fun syncCounters() {
        accumulateDelta()
        consumed += buffer.transferFrom(upstream.readBuffer())
    }

    fun accumulateDelta() {
        // Example: with consumed at 100 and the buffer now at 40, callers read 60 bytes, so
        // accumulated grows by 60 and consumed resets to 40.
        accumulated += consumed - buffer.size
        consumed = buffer.size
    }

    override fun readBuffer(): DataBuffer {
        syncCounters()
        return buffer
    }

    override suspend fun awaitContent(n: Int): Boolean {
        syncCounters()
        if (buffer.size >= n) {
            return true
        }
        // When the local buffer is short, it waits on upstream and then pulls in what arrived.
        if (upstream.awaitContent(n)) {
            syncCounters()
            return true
        }
        return false
    }

    override fun isExhausted(): Boolean = buffer.exhausted() && upstream.isExhausted()
}
