/*
 * Passes the first four elements of os to transform and emits the result; os needs at least four
 * entries, or indexing throws.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

public suspend fun FlowCollector<Any?>.InlinedTransformCollector(os: Array<Any?>, transform: suspend (Any?, Any?, Any?, Any?) -> Any?) {
    emit(transform(os[0], os[1], os[2], os[3]))
}
