/*
 * Lets a StoryboardAdRenderer's overlay registration be passed around as a plain () -> Unit; each
 * invoke forwards through registerOverlay to the renderer.
 */
package com.renlarix.sdk.storyboard

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference to StoryboardAdRenderer.registerOverlayAsOmidFriendlyObstruction
internal class RegisterOverlayFunction(renderer: StoryboardAdRenderer) :
    FunctionReferenceImpl(
        0,
        renderer,
        StoryboardAdRenderer::class.java,
        "registerOverlayAsOmidFriendlyObstruction",
        "registerOverlayAsOmidFriendlyObstruction()V",
        0
    ), Function0<Unit> {

    override fun invoke() {
        registerOverlay()
    }

    /**
     * The receiver is always the renderer given to the constructor, so this cast holds for every
     * instance.
     */
    fun registerOverlay() {
        (receiver as StoryboardAdRenderer).registerOverlayAsOmidFriendlyObstruction()
    }
}
