/*
 * Emits the initial value, then each new accumulator as the upstream elements arrive.
 */
package unnamed

class RunningFoldCoroutine(
    private val `$initial`: Any?,
    private val `$this_runningFold`: FlowSource<Any?>,
    private val `$operation`: (Any?, Any?) -> Any?,
) {
    suspend fun FlowCollectorScope<Any?>.run() {
        var accumulator: Any? = `$initial`
        emit(accumulator)
        // For example, initial 0 with addition over 1, 2, 3 emits 0, 1, 3, 6.
        for (element in `$this_runningFold`) {
            accumulator = `$operation`(accumulator, element)
            emit(accumulator)
        }
    }
}
