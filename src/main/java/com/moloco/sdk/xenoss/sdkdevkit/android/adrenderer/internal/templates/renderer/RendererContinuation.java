/*
 * Saves the locals and resume point of AdRenderer.render across suspension; invokeSuspend stores
 * the result and re-enters render with a null first argument and this continuation.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import kotlin.coroutines.Continuation;

import unnamed.SuspendContinuation;

// Continuation of AdRenderer.render; the sign bit of label marks a resumed call.
public final class RendererContinuation extends SuspendContinuation {
    public final AdRenderer renderer;
    public Object value1;
    public Object value2;
    public Object value3;
    public int label;

    public RendererContinuation(AdRenderer renderer , Continuation completion) {
        super( completion );
        this.renderer = renderer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value3 = result;
        // Setting only the top bit keeps the stored step, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.renderer.render( null , this );
    }
}
