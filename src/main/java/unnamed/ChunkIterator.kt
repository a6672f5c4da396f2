/*
 * Walks every chunk of the source and lazily yields the start positions of allocated entries,
 * skipping entries whose first value is -1.
 */
package unnamed

class ChunkIterator(private val source: ChunkSource) {

    // Every entry spans 6 ints; yields the start position of each allocated entry.
    fun positions(): Sequence<Int> = sequence {
        var nextPosition = 0
        source.chunks.forEach { ccs ->
            for (i in ccs.indices step 6) {
                // Positions keep counting across chunks, and values are read through
                // source.valueAt rather than from ccs.
                val id = source.valueAt(nextPosition)
                if (id != -1) {
                    yield(nextPosition)
                }
                nextPosition += 6
            }
        }
    }
}
