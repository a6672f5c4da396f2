/*
 * Re-shows a drop-down popup when its list is attached, has more items than visible rows, and
 * shows no more rows than mListItemExpandMaximum.
 */
package unnamed;

import android.view.View;

public final class ListPopupShowRunnable implements Runnable {
    public final DropDownListPopup mPopup;

    public ListPopupShowRunnable(DropDownListPopup popupWindow) {
        this.mPopup = popupWindow;
    }

    @Override
    public final void run() {
        View view;
        DropDownListPopup popupWindow = this.mPopup;
        if ((view = popupWindow.mDropDownList) != null && view.isAttachedToWindow() && popupWindow.mDropDownList.getCount() > popupWindow.mDropDownList.getChildCount() && popupWindow.mDropDownList.getChildCount() <= popupWindow.mListItemExpandMaximum) {
            // Mode 2 is INPUT_METHOD_NOT_NEEDED, so the popup may be shown over the soft keyboard.
            popupWindow.mPopup.setInputMethodMode(2);
            popupWindow.show();
        }
    }
}
