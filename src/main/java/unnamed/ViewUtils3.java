/*
 * Static wrapper over View.getUniqueDrawingId, which Android provides from API level 29.
 */
package unnamed;

import android.view.View;

public abstract class ViewUtils3 {
    public static final long getDrawingId(View view) {
        return view.getUniqueDrawingId();
    }
}
