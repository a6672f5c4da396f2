/*
 * Reports a parent's layout direction and size from one of two sources chosen by kind. Kind 0
 * reads a MeasuredNode, and any other value reads an AndroidComposeView and the width of its root.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

public final class LayoutInfoProvider extends ParentScope {
    public final int kind;
    public final Object source;

    /**
     * source must match kind, because both methods cast it without checking.
     */
    public LayoutInfoProvider(Object requestRecomposition, int i) {
        this.kind = i;
        this.source = requestRecomposition;
    }

    @Override
    public LayoutDirection getParentLayoutDirection() {
        switch (kind) {
            case 0: return ((MeasuredNode) source).getLayoutDirection();
            default: return ((AndroidComposeView) source).getLayoutDirection_2();
        }
    }

    @Override
    public int getSize() {
        switch (kind) {
            case 0: return ((MeasuredNode) source).getSize();
            default: return ((AndroidComposeView) source).getRoot().w();
        }
    }
}
