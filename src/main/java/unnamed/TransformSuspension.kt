package unnamed

/**
 * Applies [transform] to the value held by [curData] and returns the transformed value.
 */
suspend inline fun <T> transformSuspension(crossinline transform: suspend (value: T) -> Any?, curData: DataSnapshot): Any? {
    // The cast is unchecked, so a wrong type fails later, inside transform.
    @Suppress("UNCHECKED_CAST")
    val data = curData.value as T
    return transform(data)
}
