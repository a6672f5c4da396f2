/*
 * Coroutine context key identified by the Mutex it wraps. equals compares mutex references, not
 * Mutex.equals, so keys built separately around one Mutex match each other.
 */
package com.moloco.sdk.internal.utils;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.sync.Mutex;

public final class ReentrantMutexContextKey implements CoroutineContext.Key {

    public final Mutex mutex;

    public ReentrantMutexContextKey(Mutex mutex) {
        this.mutex = mutex;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReentrantMutexContextKey)) {
            return false;
        }
        // Reference comparison: two distinct Mutex objects never match, even if Mutex.equals would
        // call them equal.
        return this.mutex == ((ReentrantMutexContextKey) obj).mutex;
    }

    @Override
    public final int hashCode() {
        // Needs a non-null mutex; equal keys share one mutex, so they get the same hash, as equals
        // requires.
        return this.mutex.hashCode();
    }

    @Override
    public final String toString() {
        return "ReentrantMutexContextKey(mutex=" + this.mutex + ')';
    }
}
