/*
 * Packs a StoryboardAdRenderer's overlay unregistration into a no-argument callable; calling
 * invoke runs unregisterOverlay, which forwards the call to the captured renderer.
 */
package com.renlarix.sdk.storyboard

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference to StoryboardAdRenderer.unregisterOverlayAsOmidFriendlyObstruction
internal class UnregisterOverlayFunction(renderer: StoryboardAdRenderer) :
    FunctionReferenceImpl(
        0,
        renderer,
        StoryboardAdRenderer::class.java,
        "unregisterOverlayAsOmidFriendlyObstruction",
        "unregisterOverlayAsOmidFriendlyObstruction()V",
        0
    ), Function0<Unit> {

    override fun invoke() {
        unregisterOverlay()
    }

    /**
     * The receiver stored by the superclass constructor is the renderer given here, so the cast
     * matches every instance.
     */
    fun unregisterOverlay() {
        (receiver as StoryboardAdRenderer).unregisterOverlayAsOmidFriendlyObstruction()
    }
}
