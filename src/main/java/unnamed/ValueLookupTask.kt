/*
 * Reads the value stored under key and routes it. A missing value is reported with its group. A
 * value of expectedType is dispatched with delayMillis through CallbackDispatcher. Anything else
 * is reported as invalid, together with fallbackValue.
 */
package unnamed

class ValueLookupTask(
    private val store: KeyValueStorage,
    private val key: String,
    private val group: String,
    private val expectedType: Class<*>,
    private val fallbackValue: String,
    private val delayMillis: Long
) {
    fun run() {
        val raw = store.get(key)

        when {
            raw == null -> store.reportMissing(group, key)
            expectedType.isInstance(raw) -> {
                if (expectedType.isInstance(raw)) {
                    CallbackDispatcher.dispatch(TypedValueDelivery(raw, delayMillis))
                }
            }

            else -> store.reportInvalid(group, key, fallbackValue)
        }
    }
}
