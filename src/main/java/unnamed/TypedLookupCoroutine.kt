package unnamed

// Looks up a value and hands it on only when it has the expected type; otherwise reports the problem.
internal suspend fun ValueRegistry.deliverTypedValue(
    key: String,
    requester: String,
    type: Class<*>,
    typeName: String,
) {
    // A null lookup result is reported as missing.
    val value = find(key)
    if (value == null) {
        reportMissing(requester, key)
    } else if (type.isInstance(value)) {
        if (type.isInstance(value)) {
            // Matching values are posted to TaskQueue rather than delivered inline.
            TaskQueue.post(ValueTask(value, 5))
        }
    } else {
        reportTypeMismatch(requester, key, typeName)
    }
}
