/*
 * Resolves theme colors and checks that a view's theme defines a required attribute. Each
 * single-attribute lookup puts the resource id in a shared one-element array, obtains styled
 * attributes for it and recycles them in a finally block. The disabled color comes from the color
 * state list when that list varies by state. Otherwise it is the plain color with its alpha scaled
 * by the theme's disabled alpha.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.R$styleable;

public abstract class ThemeUtils {
    /**
     * One TypedValue per thread is kept and reused for attribute resolution, so the disabled-color
     * path does not allocate one on each call.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    public static final int[] DISABLED_STATE_SET = new int[]{-16842910};
    public static final int[] FOCUSED_STATE_SET = new int[]{16842908};
    public static final int[] PRESSED_STATE_SET = new int[]{16842919};
    public static final int[] CHECKED_STATE_SET = new int[]{16842912};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public static final int[] TEMP_ARRAY = new int[1];

    public static ColorStateList getColorStateList(Context context, int resId) {
        TEMP_ARRAY[0] = resId;
        StyledAttributes attributes = StyledAttributes.obtain(context, null, TEMP_ARRAY);
        try {
            return attributes.getColorStateList(0);
        } finally {
            attributes.recycle();
        }
    }

    public static int getColor(Context context, int resId) {
        TEMP_ARRAY[0] = resId;
        StyledAttributes attributes = StyledAttributes.obtain(context, null, TEMP_ARRAY);
        try {
            // A missing or unresolvable color yields 0.
            return attributes.array.getColor(0, 0);
        } finally {
            attributes.recycle();
        }
    }

    public static int getDisabledColor(Context context, int color) {
        ColorStateList csl = getColorStateList(context, color);
        if (csl != null && csl.isStateful()) {
            return csl.getColorForState(DISABLED_STATE_SET, csl.getDefaultColor());
        } else {
            TypedValue tv = (TypedValue)typedValueCache.get();
            if (tv == null) {
                tv = new TypedValue();
                typedValueCache.set(tv);
            }

            // android.R.attr.disabledAlpha
            context.getTheme().resolveAttribute(16842803, tv, true);
            float disabledAlpha = tv.getFloat();
            int baseColor = getColor(context, color);
            // For example, a color with alpha 255 and a disabled alpha of 0.5 gets alpha
            // round(127.5) = 128.
            return ColorHelper.withAlpha(baseColor, Math.round((float) Color.alpha(baseColor) * disabledAlpha));
        }
    }

    public static void checkAppCompatTheme(Context context, View v) {
        TypedArray array = context.obtainStyledAttributes(R$styleable.j);

        try {
            // When the checked attribute is absent, this only logs an error, and the view is still
            // allowed to proceed.
            if (!array.hasValue(117)) {
                Log.e("ThemeUtils", "View " + v.getClass() + " is an AppCompat widget that can only be used with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            array.recycle();
        }

    }
}
