/*
 * Builds one renderer from a config and optional VAST data. Its parts are a companion controller,
 * a native renderer fed with the config's impression, click and view URLs, a tracker for display,
 * CTA-click, skip and close URLs, and a VastRenderer. The companion and the VastRenderer share one
 * scope created from MainDispatcherHolder.dispatcher. reset and getState go to the companion only,
 * while destroy handles the scope and the VastRenderer.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import android.content.Context;

import com.moloco.sdk.internal.publisher.nativead.NativeAdRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.DecTracker;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.RenderOptions;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.InlineInstallHandler;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VastAd;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionController;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastRenderData;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.DecConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.Destroyable;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.SdkServices;

import kotlinx.coroutines.flow.StateFlow;

import unnamed.CollectionHelpers;
import unnamed.ContextBoundScope;
import unnamed.CoroutineDispatcher2;
import unnamed.CoroutineDispatchers;
import unnamed.DarkModeIcons;
import unnamed.MainDispatcherHolder;
import unnamed.RequestRunner;
import unnamed.SharedEventFlow;

public final class DecRenderer implements DecAdRenderer, Destroyable {
    public final DecConfig config;
    public final InlineInstallHandler inlineInstall;
    public final ContextBoundScope scope;
    public final CompanionController companion;
    public final NativeAdRenderer nativeRenderer;
    public final SharedEventFlow eventsChannel;
    public final SharedEventFlow events;
    public final String id;
    public final DecTracker tracker;
    public final VastRenderer vastRenderer;

    public DecRenderer(DecConfig config, VastRenderData vastData, int videoPlayerId, Context context, SdkServices services, RenderOptions options, InlineInstallHandler inlineInstall) {
        // Only config, context, services and options are checked here; vastData may be null, and
        // inlineInstall is stored unchecked.
        config.getClass();
        context.getClass();
        services.getClass();
        options.getClass();
        this.config = config;
        this.inlineInstall = inlineInstall;
        CoroutineDispatcher2 dispatcherDefault = CoroutineDispatchers.DEFAULT;
        this.scope = RequestRunner.createScope( MainDispatcherHolder.dispatcher );
        // The companion and the VastRenderer both receive this scope, so what destroy does to it
        // reaches any coroutines they launch in it.
        this.companion = new CompanionController( videoPlayerId , this.scope );
        this.nativeRenderer = new NativeAdRenderer(
            services,
            CollectionHelpers.toList( config.impressionUrls ),
            CollectionHelpers.toList( config.clickUrls ),
            CollectionHelpers.toList( config.viewUrls )
        );
        // eventsChannel and events are the same flow object.
        SharedEventFlow _eventsChannel = DarkModeIcons.sharedFlow( 0 , 0 , null , 7 );
        this.eventsChannel = _eventsChannel;
        this.events = _eventsChannel;
        this.id = config.id;
        DecTracker _tracker = new DecTracker( config.displayUrls , config.ctaClickUrls , config.skipUrls , config.closeUrls );
        this.tracker = _tracker;
        // With no vastData, every VastRenderer input below is null; otherwise the duration and
        // skip offset are boxed from the primitive fields.
        VastAd vast = vastData != null ? vastData.ad : null;
        Integer videoDuration = vastData != null ? Integer.valueOf( vastData.videoDuration ) : null;
        Integer skipOffset = vastData != null ? Integer.valueOf( vastData.skipOffset ) : null;
        String vpaid = vastData != null ? vastData.vpaid : null;
        this.vastRenderer = new VastRenderer( vast, videoDuration, skipOffset, vpaid, this.scope, context, services, options, null, null );
    }

    @Override
    public void destroy() {
        // RequestRunner.cancel is applied to the shared scope before the VastRenderer is
        // destroyed; the native renderer and the tracker get no teardown here.
        RequestRunner.cancel(this.scope, null);
        this.vastRenderer.destroy();
    }

    @Override
    public void reset() {
        // Only the companion is reset; the VastRenderer, tracker and event flow keep their state.
        this.companion.reset();
    }

    @Override
    public StateFlow getState() {
        // The exposed state belongs to the companion, not to the renderer as a whole.
        return this.companion.state;
    }
}
