/*
 * A horizontal progress bar view. It draws a full-width track line and, over it, a line whose
 * length follows progress, both at the vertical centre with the current stroke width. setStyle
 * copies stroke colour, fill colour, stroke width and opacity from a ViewStyle, then schedules a
 * redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class StyledProgressView extends View implements StyleableView {
    public final Paint paint;
    /**
     * Read as a percentage from 0 to 100; it is not clamped, so values above 100 draw past the
     * track.
     */
    public float progress;
    public float strokeWidth;
    public int lineColor;
    /**
     * 0 is fully transparent, so the track stays invisible until a style sets a fill colour.
     */
    public int trackColor;

    public StyledProgressView(Context context) {
        super(context);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the line edges.
        this.paint = new Paint(1);
        this.progress = 0.0f;
        this.strokeWidth = DisplayUtilsKt.dpToPx(4.0f, getContext());
        this.lineColor = ThemeColors.primary;
        this.trackColor = 0;
    }

    public int getLineColor() {
        return this.lineColor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = (getWidth() - getPaddingLeft()) - getPaddingRight();
        // The vertical centre is half the measured height plus the top padding.
        float measuredHeight = (getMeasuredHeight() / 2.0f) + getPaddingTop();
        float strokeWidth = this.strokeWidth;
        Paint paint = this.paint;
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(this.trackColor);
        // The track is drawn first so the progress line paints over it.
        canvas.drawLine(getPaddingLeft(), measuredHeight, getPaddingLeft() + width, measuredHeight, paint);
        paint.setColor(this.lineColor);
        float trackWidth = width;
        // Example: with an inner width of 200 and progress 25, the line ends 50 px right of the
        // left padding.
        canvas.drawLine(getPaddingLeft(), measuredHeight, getPaddingLeft() + ((trackWidth * this.progress) / 100.0f), measuredHeight, paint);
    }

    @Override
    public void setStyle(ViewStyle viewStyle) {
        this.lineColor = viewStyle.getStrokeColor();
        this.trackColor = viewStyle.getFillColor();
        this.strokeWidth = viewStyle.getStrokeWidth(getContext());
        setAlpha(viewStyle.getOpacity());
        // postInvalidate allows styling from a thread other than the UI thread.
        postInvalidate();
    }
}
