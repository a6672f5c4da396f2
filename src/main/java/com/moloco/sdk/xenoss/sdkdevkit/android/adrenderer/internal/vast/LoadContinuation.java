/*
 * Keeps the locals and resume point of VastLoader.load across suspension. It holds no owner,
 * because load is static and is re-entered with a null first argument and this continuation.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast;

import kotlin.coroutines.Continuation;

import unnamed.SuspendContinuation;

// Continuation of VastLoader.load; the sign bit of label marks a resumed call.
public final class LoadContinuation extends SuspendContinuation {
    public Object value1;
    public Object value2;
    public Object value3;
    public int label;

    public LoadContinuation(Continuation completion) {
        super( completion );
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value3 = result;
        this.label |= Integer.MIN_VALUE;
        return VastLoader.load( null , this );
    }
}
