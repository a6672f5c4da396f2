/*
 * Emits windows of `size` elements taken from an iterator through the scope's yieldItem, with
 * window starts `step` elements apart. When step is at least size the windows don't overlap, so a
 * plain list is filled and the elements between windows are skipped. Otherwise a growable ring
 * buffer keeps the overlap and drops step elements after each emit. reuseBuffer hands out the same
 * container every time instead of a copy. partialWindows decides whether shorter tail windows are
 * emitted.
 */
package unnamed

import java.util.Arrays

class SlidingWindowCollector(
    private val size: Int,
    private val step: Int,
    private val iterator: Iterator<Any?>,
    private val reuseBuffer: Boolean,
    private val partialWindows: Boolean,
) : suspend (YieldScope) -> Unit {

    override suspend fun invoke(scope: YieldScope) {
        // Starting capacity is capped at 1024 so a huge window size allocates nothing large up
        // front; the ring buffer grows as elements arrive.
        val capacity = if (size <= 1024) size else 1024
        // Example: size 3 and step 5 give gap 2, so two elements are dropped after each full
        // window. Step 2 gives -1, which takes the ring-buffer path.
        val gap = step - size
        if (gap >= 0) {
            var buffer = ArrayList<Any?>(capacity)
            var skip = 0

            while (iterator.hasNext()) {
                val element = iterator.next()
                if (skip > 0) {
                    --skip
                    continue
                }
                buffer.add(element)
                if (buffer.size == size) {
                    scope.yieldItem(buffer)

                    if (reuseBuffer) {
                        buffer.clear()
                    } else {
                        buffer = ArrayList(size)
                    }

                    // Each emitted window arms the skip counter, and the next gap elements are
                    // then discarded at the top of the loop.
                    skip = gap
                }
            }

            // Leftover elements always number fewer than size, so they are emitted only when
            // partialWindows allows it.
            if (buffer.isNotEmpty() && (partialWindows || buffer.size == size)) {
                scope.yieldItem(buffer)
            }
            return
        }

        var buffer = CircularBuffer(arrayOfNulls<Any?>(capacity), 0)

        while (iterator.hasNext()) {
            val bufferCapacity = buffer.capacity
            val elements = buffer.elements
            val element = iterator.next()

            if (buffer.size == bufferCapacity) {
                throw IllegalStateException("ring buffer is full")
            }

            // The new element goes into the slot after the last one, wrapping modulo capacity, and
            // the count is then raised by one.
            elements[(buffer.size + buffer.start) % bufferCapacity] = element
            buffer.count = buffer.size + 1

            if (buffer.size == bufferCapacity) {
                // While capacity is still below size, a full ring only means the array must grow;
                // no window is ready yet.
                if (buffer.size < size) {
                    // Grow by about half, but never beyond the window size
                    var newCapacity = bufferCapacity + (bufferCapacity shr 1) + 1
                    if (newCapacity > size) {
                        newCapacity = size
                    }
                    // When start is 0 the elements already sit in order, so a plain copy keeps
                    // them. Otherwise toArray copies them into the larger array, and the new
                    // buffer is built from that array with the same count.
                    val newElements = if (buffer.start == 0) {
                        Arrays.copyOf(elements, newCapacity)
                    } else {
                        buffer.toArray(arrayOfNulls<Any?>(newCapacity))
                    }
                    buffer = CircularBuffer(newElements, buffer.size)
                    continue
                }

                // Example: size 3, step 1, input a b c d. After c, [a, b, c] is emitted and a is
                // dropped; after d, [b, c, d] is emitted.
                scope.yieldItem(if (reuseBuffer) buffer else ArrayList(buffer))
                buffer.removeFirst(step)
            }
        }

        // Without partialWindows, whatever remains after the last full window is discarded.
        if (!partialWindows) {
            return
        }

        // Each tail window emits what remains and then drops step elements. The final remainder of
        // step or fewer elements is emitted last.
        while (buffer.size > step) {
            scope.yieldItem(if (reuseBuffer) buffer else ArrayList(buffer))
            buffer.removeFirst(step)
        }

        if (!buffer.isEmpty()) {
            scope.yieldItem(buffer)
        }
    }
}
