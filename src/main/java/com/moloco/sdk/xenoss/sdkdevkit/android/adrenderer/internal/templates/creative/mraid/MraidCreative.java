/*
 * Drives an MRAID interstitial creative. The constructor wires a bridge to the renderer, a host
 * and a state tracker onto one scope. initializeBridge then pushes the page's starting supports,
 * state, placement type and layout through the bridge. Next it launches two collectors in that
 * scope, which forward later visibility and layout changes from the tracker to their handlers. The
 * handlers and the host each receive this instance, so they can reach the mutable state field and
 * the orientation-properties state.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid;

import android.content.Context;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidForceOrientation;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidLayout;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidOrientationProperties;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidPlacementType;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidStateTracker;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.TemplateRenderer;

import org.json.JSONObject;

import pkg.types.RendererEnum;

import unnamed.ContextBoundScope;
import unnamed.CoroutineDispatcher2;
import unnamed.CoroutineDispatchers;
import unnamed.LightModeIcons;
import unnamed.MainDispatcherHolder;
import unnamed.ObservableState;
import unnamed.OnEachFlow;
import unnamed.RequestRunner;

public final class MraidCreative implements MraidController {
    public final TemplateRenderer renderer;
    public final RendererEnum rendererType;
    public final MraidHost host;
    public final MraidBridge bridge;
    public final MraidStateTracker tracker;
    public final ObservableState visibilityState;
    public final ObservableState visibility;
    public final ContextBoundScope scope;

    public MraidState state;
    public final Context context;

    public MraidCreative(Context context , TemplateRenderer renderer , RendererEnum rendererType) {
        this.context = context;
        this.renderer = renderer;
        this.rendererType = rendererType;
        CoroutineDispatcher2 dispatcherDefault = CoroutineDispatchers.DEFAULT;
        // The tracker and both collectors started by initializeBridge are given this one scope,
        // created from MainDispatcherHolder.dispatcher.
        this.scope = RequestRunner.createScope( MainDispatcherHolder.dispatcher );
        this.bridge = new MraidBridge( renderer );
        this.host = new MraidHost( context , this );
        this.state = MraidState.Default;
        this.tracker = new MraidStateTracker( renderer , context , this.scope );
        // Holds MraidOrientationProperties rather than a visibility flag, starting at (true,
        // None); visibility and visibilityState are the same object.
        ObservableState _visibilityState = LightModeIcons.stateOf( new MraidOrientationProperties( true , MraidForceOrientation.None ) );
        this.visibilityState = _visibilityState;
        this.visibility = _visibilityState;
    }

    // Pushes the initial MRAID state to the page and starts observing tracker changes.
    public void initializeBridge() {
        // Resetting to Default first makes the setState call below report Default, even if an
        // earlier change replaced the state.
        this.state = MraidState.Default;
        this.bridge.runJs( "mraidbridge.setSupports(false,false,false,false,true)" );
        // JSONObject.quote wraps the value in double quotes and escapes it, so it reaches the page
        // as a JavaScript string literal.
        this.bridge.runJs( "mraidbridge.setState(" + JSONObject.quote( this.state.value ) + ")" );
        this.bridge.runJs( "mraidbridge.setPlacementType(" + JSONObject.quote( MraidPlacementType.Interstitial.value ) + ")" );
        // The current layout is sent before observation starts, so the page has a value even if
        // the tracker never changes again. The cast requires the layout state to hold an
        // MraidLayout.
        this.bridge.sendLayout( ((MraidLayout)this.tracker.layout.getValue()).value );
        ObservableState isVisibleState = this.tracker.isVisible;
        VisibilityChangeHandler func = new VisibilityChangeHandler(this , null);
        OnEachFlow visibilityFlow = new OnEachFlow(isVisibleState , func , 1);
        ContextBoundScope scope = this.scope;
        // Each call to initializeBridge pushes the values again and launches another pair of
        // collectors in scope.
        LightModeIcons.launchIn( visibilityFlow , scope );
        ObservableState layoutState = this.tracker.layout;
        LayoutChangeHandler func2 = new LayoutChangeHandler(this , null);
        OnEachFlow layoutFlow = new OnEachFlow(layoutState , func2 , 1);
        LightModeIcons.launchIn( layoutFlow , scope );
    }
}
