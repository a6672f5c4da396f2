/*
 * Applies button and check-mark drawables and their tints for a wrapped TextView.
 * loadFromAttributes reads a CompoundButton's styled attributes, sets its button drawable from the
 * first attribute that yields one, then sets its tint list and tint mode, and recycles the
 * attributes afterwards. applyButtonTint and applyCheckMarkTint copy the stored tint list and mode
 * onto a mutated copy of the current drawable. The has flags guard each copy, so only the tint
 * parts that were set explicitly change. The view must really be a CompoundButton or a
 * CheckMarkTextView for the method called, or the cast fails.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.R;

public final class CompoundButtonHelper {
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    /**
     * Tells an explicit tint apart from the null default; the apply methods touch the list only
     * when this is true.
     */
    public boolean hasButtonTintList = false;
    public boolean hasButtonTintMode = false;
    public boolean hasPendingUpdate;
    public final TextView view;

    public CompoundButtonHelper(TextView view) {
        this.view = view;
    }

    public void applyButtonTint() {
        CompoundButton compoundButton = (CompoundButton) this.view;
        Drawable buttonDrawable = compoundButton.getButtonDrawable();
        if (buttonDrawable != null) {
            if (this.hasButtonTintList || this.hasButtonTintMode) {
                // mutate() keeps the tint from spreading to other drawables that share this
                // drawable's constant state.
                Drawable mutate = buttonDrawable.mutate();
                if (this.hasButtonTintList) {
                    mutate.setTintList(this.buttonTintList);
                }
                if (this.hasButtonTintMode) {
                    mutate.setTintMode(this.buttonTintMode);
                }
                // A stateful drawable is given the view's current drawable state so the new tint
                // matches it right away.
                if (mutate.isStateful()) {
                    mutate.setState(compoundButton.getDrawableState());
                }
                compoundButton.setButtonDrawable(mutate);
            }
        }
    }

    /**
     * Same steps as applyButtonTint, but on the check-mark drawable of a CheckMarkTextView.
     */
    public void applyCheckMarkTint() {
        CheckMarkTextView checkMarkView = (CheckMarkTextView) this.view;
        Drawable d = checkMarkView.getCheckMarkDrawable();
        if (d != null) {
            if (this.hasButtonTintList || this.hasButtonTintMode) {
                Drawable mutated = d.mutate();
                if (this.hasButtonTintList) {
                    mutated.setTintList(this.buttonTintList);
                }
                if (this.hasButtonTintMode) {
                    mutated.setTintMode(this.buttonTintMode);
                }
                if (mutated.isStateful()) {
                    mutated.setState(checkMarkView.getDrawableState());
                }
                checkMarkView.setCheckMarkDrawable(mutated);
            }
        }
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        boolean buttonDrawableSet;
        CompoundButton compoundButton = (CompoundButton) this.view;
        Context context = compoundButton.getContext();
        int[] styleable = R.styleable.m;
        StyledAttributes attributes = StyledAttributes.obtain(context, attrs, styleable, defStyleAttr);
        int resourceId;
        TypedArray typedArray = attributes.typedArray;
        // Saves the attribute data on the view before any value is read.
        ViewAttributeSaver.saveAttributeData(compoundButton, compoundButton.getContext(), styleable, attrs, attributes.typedArray, defStyleAttr);
        try {
            // Index 1 is tried first; a zero resource id or a missing resource leaves
            // buttonDrawableSet false, which lets index 0 be used below.
            if (typedArray.hasValue(1)) {
                resourceId = typedArray.getResourceId(1, 0);
                if (resourceId != 0) {
                    try {
                        compoundButton.setButtonDrawable(AccessibilityInfoSource.getDrawable(compoundButton.getContext(), resourceId));
                        buttonDrawableSet = true;
                    } catch (Resources.NotFoundException e) {
                        buttonDrawableSet = false;
                    }
                } else {
                    buttonDrawableSet = false;
                }
            } else {
                buttonDrawableSet = false;
            }
            // Fall back to the compat button attribute when the first one gave no drawable
            if (!buttonDrawableSet && typedArray.hasValue(0)) {
                resourceId = typedArray.getResourceId(0, 0);
                if (resourceId != 0) {
                    compoundButton.setButtonDrawable(AccessibilityInfoSource.getDrawable(compoundButton.getContext(), resourceId));
                }
            }
            if (typedArray.hasValue(2)) {
                compoundButton.setButtonTintList(attributes.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                // The int at index 3 is read with -1 as its default, and null is given to
                // parseTintMode as the fallback mode.
                compoundButton.setButtonTintMode(TintModeParser.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Recycled in finally so the typed array is released even if a drawable or tint call
            // throws.
            attributes.recycle();
        }
    }
}
