/*
 * Scrolls the text field so the caret is visible: the selection boundary is mapped into the
 * transformed text, turned into a rectangle and passed to the responder.
 */
package unnamed

// Kotlin coroutine: computes the cursor rectangle for the value's selection offset in the laid-out
// text and asks the requester to bring that rectangle into view.
class BringCursorIntoView(
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val value: TextFieldValue,
    private val state: TextFieldState,
    private val layoutResult: TextLayoutHolder,
    private val offsetMapping: OffsetMapping,
) {
    suspend fun run() {
        val bringIntoViewRequester = this.bringIntoViewRequester
        val value = this.value
        val state = this.state.delegate
        val layout = this.layoutResult.layout
        val mapping = this.offsetMapping
        val offset = TextRangeUtils.boundary(value.selection)
        val transformedOffset = mapping.mapOffset(offset)
        val rect: Rect
        // An offset inside the text uses that character's bounds. At the end of non-empty text,
        // for example offset 5 in a 5-character string, the bounds of character 4 are used. Offset
        // 0 in empty text falls through to the measured fallback.
        if (transformedOffset < layout.input.text.string.length) {
            rect = layout.boundsAt(transformedOffset)
        } else if (transformedOffset != 0) {
            rect = layout.boundsAt(transformedOffset - 1)
        } else {
            // Empty text: a one-pixel-wide rectangle as tall as the measured default line.
            val size = TextMetrics.measure(state.style, state.density, state.fontResolver)
            // Takes the low 32 bits of the packed measurement as the height; the high half is
            // ignored.
            val height = ((size and 4294967295L).toInt())
            rect = Rect(0.0f, 0.0f, 1.0f, height.toFloat())
        }
        (bringIntoViewRequester as BringIntoViewResponder).bringIntoView(rect)
    }
}
