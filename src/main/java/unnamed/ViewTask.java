/*
 * Runnable that passes its view to the host's handleView. Type 0 first checks the view with
 * getClass, so a null view throws there; other types pass the view on unchecked.
 */
package unnamed;

import android.view.View;

public final class ViewTask implements Runnable {
    public final int type;
    public final ViewActionHost owner;
    public final View view;

    public ViewTask(ViewActionHost host, View view, int i) {
        this.type = i;
        this.owner = host;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                View view = this.view;
                view.getClass();
                this.owner.handleView(view);
                return;
            default:
                this.owner.handleView(this.view);
                return;
        }
    }
}
