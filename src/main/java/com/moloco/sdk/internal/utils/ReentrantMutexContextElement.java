/*
 * Coroutine context element that holds a ReentrantMutexContextKey as its key. Keys compare by the
 * identity of the Mutex they wrap, so a key built anew around the same Mutex finds this element in
 * a context. Lookup, removal and combining are passed to CoroutineContextUtils; only fold is done
 * here.
 */
package com.moloco.sdk.internal.utils;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import unnamed.CoroutineContextElement;
import unnamed.CoroutineContextKey;
import unnamed.CoroutineContextUtils;

public final class ReentrantMutexContextElement implements CoroutineContextElement {

    /**
     * Set once in the constructor and returned by getKey.
     */
    public final ReentrantMutexContextKey key;

    public ReentrantMutexContextElement(ReentrantMutexContextKey reentrantMutexContextKey) {
        this.key = reentrantMutexContextKey;
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        // Folds a single element: the operation runs once, on the starting value and this element.
        return function2.invoke(obj, this);
    }

    @Override
    public final CoroutineContextElement get(CoroutineContextKey coroutineContextKey) {
        return CoroutineContextUtils.getElement(this, coroutineContextKey);
    }

    @Override
    public final CoroutineContextKey getKey() {
        return this.key;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContextKey coroutineContextKey) {
        return CoroutineContextUtils.minusKey(this, coroutineContextKey);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return CoroutineContextUtils.plusContext(this, coroutineContext);
    }
}
