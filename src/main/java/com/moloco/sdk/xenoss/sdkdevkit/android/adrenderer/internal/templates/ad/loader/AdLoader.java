/*
 * Wraps an id, a coroutine scope and a template renderer as an AdLoad, with a loaded state that
 * starts at false. load hands a block to Alignment.launch together with the loader's scope. That
 * block receives the loader itself, the timeout and the listener, so it can reach the shared
 * loaded state through the loader. isLoaded returns that state.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.loader;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoadListener;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateRenderer;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

import unnamed.Alignment;
import unnamed.ContextBoundScope;
import unnamed.LightModeIcons;
import unnamed.ObservableState;

public final class AdLoader implements AdLoad {
    public final String id;
    public final CoroutineScope scope;
    public final TemplateRenderer renderer;
    public final ObservableState loadedState;
    public final ObservableState loaded;

    public AdLoader(String id , ContextBoundScope scope , TemplateRenderer renderer) {
        // Each getClass call throws NullPointerException if its argument is null, before any field
        // is set.
        id.getClass();
        scope.getClass();
        renderer.getClass();
        this.id = id;
        this.scope = scope;
        this.renderer = renderer;
        // One state object backs both loadedState and loaded, so a change made through either one
        // is what isLoaded returns.
        ObservableState _loadedState = LightModeIcons.stateOf(Boolean.FALSE);
        this.loadedState = _loadedState;
        this.loaded = _loadedState;
    }

    // Starts the load in this loader's scope.
    @Override
    public void load(long timeoutSeconds , AdLoadListener listener) {
        Alignment.launch( this.scope , null , null , new ZoomGestureBlock(this , timeoutSeconds , listener , null) , 3 );
    }

    @Override
    public StateFlow isLoaded() {
        return this.loaded;
    }
}
