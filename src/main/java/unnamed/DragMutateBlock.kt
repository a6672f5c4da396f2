/*
 * Wraps a drag-priority mutation so that anyone reading the owner's dragging state sees it raised
 * while the block runs. The mutator and the mutator scope are read from the owner each time run is
 * called.
 */
package unnamed

// Kotlin coroutine: runs a mutation-priority block inside a drag lifecycle, setting the owner's
// dragging flag to true while the block runs and back to false after it completes.
class DragMutateBlock(
    private val owner: DragState,
    private val dragPriority: DragPriority,
    private val block: Function2<*, *, *>,
) {
    suspend fun run() {
        val state = this.owner
        state.dragging.setValue(true)
        val mutator = state.mutator
        val mutatorScope = this.owner.mutatorScope
        // The flag goes back to false only after this call returns.
        RequestRunner.run(DragMutateLambda(this.dragPriority, mutator, this.block, mutatorScope, null))
        this.owner.dragging.setValue(false)
    }
}
