/*
 * Observes the child transition's current state as a flow and feeds each value to a
 * ChildTransitionCollector bound to the scope.
 */
package unnamed

class TransitionCollector(
    private val childTransition: ChildTransition,
    private val shouldDisposeBlockUpdated: BatchUiState,
) {

    suspend fun collect(scope: CollectorScope) {
        stateFlowOf { childTransition.currentState }
            .collect(ChildTransitionCollector(scope, childTransition, shouldDisposeBlockUpdated))
    }
}
