/*
 * Lists a menu's non-action items while hiding the currently expanded one. findExpandedIndex
 * records that item's position by identity. getCount then reports one fewer item, and getItem
 * shifts positions at or past it up by one to skip it. The index is recomputed on construction and
 * before each change notification.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public final class OverflowMenuAdapter extends BaseAdapter {
    public final MenuListPresenter presenter;
    /**
     * -1 means the expanded item is absent from the non-action items, so nothing is hidden.
     */
    public int expandedIndex = -1;

    public OverflowMenuAdapter(MenuListPresenter presenter) {
        super();
        this.presenter = presenter;
        findExpandedIndex();
    }

    public final void findExpandedIndex() {
        MenuItemEntry expandedItem = this.presenter.menu.getExpandedItem();
        if (expandedItem != null) {
            ArrayList nonActionItems = this.presenter.menu.getNonActionItems();
            int size = nonActionItems.size();
            for (int i = 0; i < size; i++) {
                if (((MenuItemEntry) nonActionItems.get(i)) == expandedItem) {
                    this.expandedIndex = i;
                    return;
                }
            }
        }
        this.expandedIndex = -1;
    }

    public final MenuItemEntry getItem(int i) {
        MenuListPresenter presenter = this.presenter;
        ArrayList nonActionItems = presenter.menu.getNonActionItems();
        presenter.getClass();
        int index = this.expandedIndex;
        // With items A, B, C, D and index 1, positions 0, 1, 2 map to A, C, D, and getCount
        // returns 3.
        if (index >= 0 && i >= index) {
            i++;
        }
        return (MenuItemEntry) nonActionItems.get(i);
    }

    public final int getCount() {
        MenuListPresenter presenter = this.presenter;
        int size = presenter.menu.getNonActionItems().size();
        presenter.getClass();
        int index = this.expandedIndex;
        return index < 0 ? size : size - 1;
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            MenuListPresenter presenter = this.presenter;
            LayoutInflater inflater = presenter.inflater;
            presenter.getClass();
            // Recycled views are reused; only a missing one is inflated, unattached, and the
            // result must be a MenuItemView for the cast below.
            view = inflater.inflate(2131558416, viewGroup, false);
        }
        ((MenuItemView) view).initialize(getItem(i), 0);
        return view;
    }

    public final void notifyDataSetChanged() {
        // Recomputing before the super call lets views rebuilt from this notification see the new
        // index.
        findExpandedIndex();
        super.notifyDataSetChanged();
    }
}
