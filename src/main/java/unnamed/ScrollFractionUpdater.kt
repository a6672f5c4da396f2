/*
 * Publishes scroll progress as position divided by the maximum; the holder must be a
 * ScrollFractionSink, or the cast throws.
 */
package unnamed

// Kotlin coroutine: computes the scroll fraction (current position / max) from the current scroll
// state and pushes it into the scroll fraction sink.
class ScrollFractionUpdater(
    private val owner: ScrollOwner,
) {
    suspend fun run() {
        val owner = this.owner
        val fraction = owner.scroll.position() / owner.maxPosition()
        (owner.fractionHolder as ScrollFractionSink).update(fraction)
    }
}
