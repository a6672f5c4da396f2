/*
 * Looks up a key in storage and reacts to what it finds. A missing value goes to onMissing, and a
 * value of the wrong class goes to onTypeMismatch with the default message. A value of the
 * expected class is dispatched as a deferred action that carries the error message.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class ClassCheckHandler(
    private val storage: KeyValueStorage,
    private val key: String,
    private val name: String,
    private val clazz: Class<*>,
    private val defaultMessage: String,
    private val errorMessage: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val value = storage.find(key)
        if (value == null) {
            storage.onMissing(name, key)
        } else {
            if (clazz.isInstance(value)) {
                if (clazz.isInstance(value)) {
                    ActionDispatcher.dispatch(DeferredAction(2, value, errorMessage))
                }
            } else {
                storage.onTypeMismatch(name, key, defaultMessage)
            }
        }
    }
}
