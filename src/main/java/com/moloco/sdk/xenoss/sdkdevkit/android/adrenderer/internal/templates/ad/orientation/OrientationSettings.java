/*
 * Immutable value pairing an orientation code with a flag for whether orientation may change; it
 * is compared field by field and printed with the code's name.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.orientation;

import unnamed.ComposeNodeHelper;

public final class OrientationSettings {
    // 1 = Portrait, 2 = Landscape, 3 = None
    public final int orientation;
    public final boolean allowOrientationChange;

    /**
     * Defaults to code 3, which prints as None, with orientation changes allowed.
     */
    public OrientationSettings() {
        this(3, true);
    }

    public OrientationSettings(int orientation, boolean allowOrientationChange) {
        // Code 0 is rejected, because throw null raises a NullPointerException.
        if (orientation == 0) {
            throw null;
        }
        this.orientation = orientation;
        this.allowOrientationChange = allowOrientationChange;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OrientationSettings)) return false;
        OrientationSettings o = (OrientationSettings) other;
        return orientation == o.orientation && allowOrientationChange == o.allowOrientationChange;
    }

    @Override public int hashCode() {
        // Both hash parts come only from the fields that equals compares, so equal settings hash
        // alike.
        int result = ComposeNodeHelper.ordinalOf(orientation);
        result = 31 * result + Boolean.hashCode(allowOrientationChange);
        return result;
    }

    @Override public String toString() {
        String orientStr;
        switch (orientation) {
            case 1: orientStr = "Portrait"; break;
            case 2: orientStr = "Landscape"; break;
            case 3: orientStr = "None"; break;
            // Codes outside 1 to 3 print as null.
            default: orientStr = "null"; break;
        }
        // For example, new OrientationSettings() prints OrientationSettings(orientation=None,
        // allowOrientationChange=true).
        return "OrientationSettings(orientation=" + orientStr + ", allowOrientationChange=" + allowOrientationChange + ")";
    }
}
