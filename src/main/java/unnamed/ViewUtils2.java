/*
 * Holds a base view helper and an optional newer implementation found by reflection, plus a helper
 * that sets one visibility on many views.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ViewUtils2 {
    public static final ViewUtilsBase base = new ViewUtilsBase();
    public static final ViewUtilsImpl impl;

    static {
        ViewUtilsImpl viewUtilsImpl = null;
        try {
            // Any exception from the reflective construction is caught, so class initialization
            // continues.
            viewUtilsImpl = (ViewUtilsImpl) ViewUtilsImplLatest.class.getDeclaredConstructor(null).newInstance(null);
        } catch (Exception unused) {
            // no implementation available; impl stays null
        }
        impl = viewUtilsImpl;
    }

    /**
     * Every element must be a View or the cast throws, and an empty list does nothing.
     */
    public static final void setVisibility2(int i, ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((View) it.next()).setVisibility(i);
        }
    }
}
