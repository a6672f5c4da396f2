/*
 * Checks one stored value against an expected type: a missing value is removed, a matching one is
 * posted to the main thread, and a value of any other type is overwritten with the fallback
 * string.
 */
package unnamed

class StoredValueCheckJob(
    private val storage: KeyValueStorage,
    private val storageKey: String,
    private val keyName: String,
    private val expectedType: Class<*>,
    private val fallbackValue: String,
) {

    fun run() {

        // The storage is read once, and every branch below works on that single read.
        storage[storageKey].let { storageValue ->
            if (storageValue == null) {
                storage.remove(keyName, storageKey)
            } else if (expectedType.isInstance(storageValue)) {
                if (expectedType.isInstance(storageValue))
                    MainThreadPoster.post(ValueRunnable(storageValue, 4))
            } else {
                storage.put(keyName, storageKey, fallbackValue)
            }
        }
    }

}
