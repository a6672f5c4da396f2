/*
 * SeekBar that hands tick-mark handling to a SeekBarHelper. The helper loads attributes at
 * construction, and the view forwards drawable-state changes, state jumps and drawing, so the tick
 * mark follows the bar's state and is painted after it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public final class ThemedSeekBar extends SeekBar {
    public final SeekBarHelper helper;

    public ThemedSeekBar(Context context, AttributeSet attributeSet) {
        // The same style attribute id goes to super and to the helper, so both read the same
        // default style.
        super(context, attributeSet, 2130969748);
        // The theme check runs before the helper is created and loads attributes.
        ThemeUtils.checkAppCompatTheme(getContext(), this);
        SeekBarHelper seekBarHelper = new SeekBarHelper(this);
        this.helper = seekBarHelper;
        seekBarHelper.loadFromAttributes(attributeSet, 2130969748);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarHelper seekBarHelper = this.helper;
        View view = seekBarHelper.view;
        Drawable drawable = seekBarHelper.tickMark;
        // Redraws only when the tick mark exists, is stateful and setState reports a change.
        if (drawable != null && drawable.isStateful() && drawable.setState(view.getDrawableState())) {
            view.invalidateDrawable(drawable);
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = this.helper.tickMark;
        if (drawable != null) {
            // Skips any state-change animation of the tick mark, in step with the bar's own
            // drawables.
            drawable.jumpToCurrentState();
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tick marks are drawn after super, so they appear above the bar's own drawing.
        this.helper.drawTickMarks(canvas);
    }
}
