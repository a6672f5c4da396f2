/*
 * Mutable holder for a list item's position: saveSnapshot copies the item view's current left and
 * top edges into the two fields, overwriting any earlier snapshot.
 */
package unnamed;

import android.view.View;

public final class ViewPosition {
    public int left;
    public int top;

    public final void saveSnapshot(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        this.left = view.getLeft();
        this.top = view.getTop();
        view.getRight();
        view.getBottom();
    }
}
