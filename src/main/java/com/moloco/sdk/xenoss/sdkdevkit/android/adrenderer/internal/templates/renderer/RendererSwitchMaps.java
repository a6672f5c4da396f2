/*
 * Built once at class load: RenderMode ordinal 1 maps to case 1, ordinal 0 maps to case 2, and any
 * other ordinal stays 0.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer;

import pkg.types.RenderMode;

public abstract class RendererSwitchMaps {
    // Maps RenderMode ordinals to switch case labels.
    public static final int[] $SwitchMap$pkg$types$RenderMode;

    static {
        int[] mapping = new int[RenderMode.values().length];
        try {
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$pkg$types$RenderMode = mapping;
    }
}
