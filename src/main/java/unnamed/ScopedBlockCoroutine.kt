/*
 * Runs block with mainContext as receiver and validatedContext as argument.
 */
package unnamed

public suspend fun ErrorDialogState.scopedBlock(
    validatedContext: ValidatedUdsContext,
    block: suspend UdsContext.(ValidatedUdsContext) -> Unit,
) {
    block.invoke(mainContext, validatedContext)
}
