/*
 * Builds an mk7 from the target value and passes it, together with k29.d, to animatable.a.
 */
package unnamed

private suspend fun animateToValue(
    animatable: cn,
    targetValue: Long
) {
    val mk = mk7(targetValue)
    animatable.a(mk, k29.d)
}
