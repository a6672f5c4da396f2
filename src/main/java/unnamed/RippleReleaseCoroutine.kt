/*
 * Lets the ripple animation settle, then always detaches the interaction.
 */
package unnamed

class RippleReleaseCoroutine(
    private val `$rippleAnimation`: SwipeDismissState,
    private val `this$0`: RippleOwnerHolder,
    private val `$interaction`: RippleInteraction,
) {
    suspend fun run() {
        try {
            `$rippleAnimation`.settle()
        } finally {
            `this$0`.x.remove(`$interaction`)
            JobUtil.finish(`this$0`)
        }
    }
}
