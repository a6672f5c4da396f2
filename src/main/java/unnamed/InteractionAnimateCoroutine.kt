/*
 * Acts only when the animatable's current xi3 value differs from the target. When disabled, it
 * snaps the value through f. Otherwise it animates through fp3.a, starting from the last
 * interaction. In both cases it then stores the given interaction as the last one.
 */
package unnamed

private suspend fun interactionAnimate(
    animatable: cn,
    target: Float,
    enabled: Boolean,
    interaction: z35,
    lastInteraction: y67
) {
    if (!xi3.a((animatable.e.value as xi3).b, target)) {
        if (!enabled) {
            animatable.f(xi3(target))
        } else {
            val value = lastInteraction.value as z35
            fp3.a(animatable, target, value, interaction)
        }
        lastInteraction.value = interaction
    }
}
