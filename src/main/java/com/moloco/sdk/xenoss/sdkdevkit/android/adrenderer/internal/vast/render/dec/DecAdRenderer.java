/*
 * Joins CompanionHandler and Destroyable into one type and declares no members of its own.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionHandler;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.Destroyable;

public interface DecAdRenderer extends CompanionHandler, Destroyable {
}
