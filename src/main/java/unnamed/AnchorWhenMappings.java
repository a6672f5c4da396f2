/*
 * Builds a lookup table that turns each layout-constraint anchor constant into a case number from
 * 1 to 8, so a switch can branch on fixed numbers rather than on ordinals. Each entry is guarded
 * on its own, so a constant that is absent at run time leaves its slot at 0, which matches no
 * case.
 */
package unnamed;

import io.bidmachine.protobuf.rendering.Rendering;

public abstract class AnchorWhenMappings {
    /**
     * Indexed by anchor ordinal and holding 1 to 8 in the order width, height, left, top, right,
     * bottom, center x, center y.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by the enum's current constant count, so every ordinal is in range and slots that
        // are never set stay 0.
        int[] mapping = new int[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.values().length];
        try {
            mapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_WIDTH.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_HEIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_TOP.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_RIGHT.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_BOTTOM.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_CENTER_X.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            mapping[Rendering.Phase.ViewComponent.Layout.Constraint.Anchor.ANCHOR_CENTER_Y.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        // Published only after every guarded entry has been attempted.
        $EnumSwitchMapping$0 = mapping;
    }
}
