/*
 * Keeps a toolbar reference so it can act as an action callback.
 */
package unnamed;

public final class ToolbarWrapper extends ActionCallback {

    public final androidx.appcompat.widget.b toolbar;

    public ToolbarWrapper(androidx.appcompat.widget.b toolbar) {
        this.toolbar = toolbar;
    }
}
