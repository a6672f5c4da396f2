/*
 * Registers a transition for an ad element on its view host. The transition is labelled with the
 * ad's title, wraps the ad's params, and its listener is told whether to animate. The element's
 * reversible flag is passed along with the config.
 */
package unnamed

class AdAnimatorLambda(
    private val viewLoader : ViewHost,
    private val adElement : ViewPresenter,
    private val animate: Boolean,
    private val animationConfig : ViewOptions
) {
    suspend fun run() {

        // A null block means there is nothing to animate, so run returns without registering
        // anything.
        val transitionBlock = viewLoader.runTransitionBlock(adElement) ?: return
        // Both casts require adElement to be an AdElementImpl.
        val adContext : AdContext = (adElement as AdElementImpl).adContext
        val transition = AdTransition(
            AnimatorLabel("AdElementAnimator (" + adContext.title + ')'),
            AdMapWrapper(adContext.params),
            AdAnimationListener(adContext, animate)
        )

        val reversible = (adElement as AdElementImpl).reversible
        viewLoader.registerTransition(
            transitionBlock,
            transition,
            animationConfig,
            reversible
        )

    }
}
