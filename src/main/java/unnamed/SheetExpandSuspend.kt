/*
 * Opens the sheet to its partially expanded state if that anchor exists, and otherwise to the
 * fully expanded state.
 */
package unnamed

internal class SheetExpandSuspend(
    private val sheetState: SheetState
) {
    suspend operator fun invoke() {
        sheetState.animateTo(
            if (!sheetState.anchors.current().positions.containsKey(SheetValue.PartiallyExpanded)) {
                SheetValue.Expanded
            } else {
                SheetValue.PartiallyExpanded
            }
        )
    }
}
