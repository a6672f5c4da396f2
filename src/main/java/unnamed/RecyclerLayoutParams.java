/*
 * Layout params adding one mutable spanInfo field, null until set. Every constructor passes its
 * arguments straight to the matching ChildLayoutParams constructor, so sizes, margins and XML
 * attributes are handled there.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class RecyclerLayoutParams extends ChildLayoutParams {
    public androidx.recyclerview.widget.b0 spanInfo;

    public RecyclerLayoutParams(int width, int height) {
        super(width, height);
    }

    public RecyclerLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public RecyclerLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public RecyclerLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
