/*
 * Draws either a block of text or a bitmap onto a Canvas. The constructor reads line-spacing theme
 * attributes, sizes the outline and shadow from screen density, and sets up three paints. Callers
 * fill the public fields before calling draw: the two StaticLayouts, colours, offsets, padding,
 * effect type, bitmap and bounds. In text mode, draw saves the canvas, paints an optional
 * background box and an edge effect, then draws the text layout. It clears the shadow on the
 * shared textPaint and restores the canvas so nothing carries over to the next call.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class TextStyleRenderer {

    public final float shadowOffset;
    public final float shadowRadius;
    public final Paint bitmapPaint;
    public final Paint fillPaint;
    public final float lineSpacingExtra;
    public final float lineSpacingMultiplier;
    public final float outlineWidth;
    public final TextPaint textPaint;
    public float alpha;
    public Bitmap bitmap;
    public Rect bitmapBounds;
    public int backgroundColor;
    public int backgroundPadding;
    public Layout.Alignment alignment;
    public CharSequence text;
    public float dimension;
    public float fontSize;
    public float maxHeight;
    public float scale;
    public float spacingExtra;
    public float spacingMultiplier;
    public int shadowColor;
    public int effectType;
    public int textColor;
    public int gravity;
    public int width;
    public int height;
    public StaticLayout textLayout;
    public StaticLayout outlineLayout;
    public int lineCount;
    public int offsetX;
    public int offsetY;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;

    public TextStyleRenderer(Context context) {
        // The null attribute set and zero style make these values come from the context's theme.
        // Index 0 and 1 below follow the order of this array.
        TypedArray taArray =
                context.obtainStyledAttributes(
                        null,
                        new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier},
                        0,
                        0);
        lineSpacingExtra = taArray.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = taArray.getFloat(1, 1.0F);
        // The TypedArray is recycled right after reading, as the Android API requires.
        taArray.recycle();

        Resources resources = context.getResources();
        // Converts 2 dp to whole pixels: densityDpi / 160 is the dp scale. At 480 dpi this gives
        // round(2 × 3) = 6 px.
        outlineWidth = Math.round(2.0F * (float) resources.getDisplayMetrics().densityDpi / 160.0F);
        shadowRadius = outlineWidth;
        // Shadow radius and shadow offset both equal the outline width.
        shadowOffset = shadowRadius;

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setSubpixelText(true);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // Bitmap filtering smooths the scaling that happens when the bitmap is drawn into
        // bitmapBounds.
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
    }

    public final void draw(Canvas canvas, boolean textDrawable) {
        if (textDrawable) {
            Layout textLayout = this.textLayout;
            Layout outlineLayout = this.outlineLayout;
            // Text mode draws nothing unless both layouts are set.
            if (textLayout != null && outlineLayout != null) {
                int saveCount = canvas.save();
                // Both layouts draw at the translated origin. restoreToCount at the end undoes the
                // translation.
                canvas.translate((float) offsetX, (float) offsetY);
                // The box is skipped for fully transparent colours. It spans the text layout's
                // height, and its width widened by the padding on both sides: width 200 with
                // padding 8 covers x from -8 to 208.
                if (Color.alpha(backgroundColor) > 0) {
                    int color = backgroundColor;
                    Paint paint = fillPaint;
                    paint.setColor(color);
                    canvas.drawRect((float) (-backgroundPadding), 0.0F, (float) (textLayout.getWidth() + backgroundPadding), (float) textLayout.getHeight(), paint);
                }

                // Effect 1 strokes the outline layout in shadowColor with round joins. The text
                // layout is then filled on top of it. The stroke width and join stay set on
                // textPaint afterwards.
                if (effectType == 1) {
                    textPaint.setStrokeJoin(Paint.Join.ROUND);
                    textPaint.setStrokeWidth(outlineWidth);
                    textPaint.setColor(shadowColor);
                    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    outlineLayout.draw(canvas);
                } else {
                    float radius = shadowRadius;
                    if (effectType == 2) {
                        // Effect 2 attaches a drop shadow, offset down and right, to the text
                        // drawn at the end of this block.
                        textPaint.setShadowLayer(radius, shadowOffset, shadowOffset, shadowColor);
                    } else if (effectType == 3 || effectType == 4) {
                        // Raised and depressed edges use a light and a dark shadow in opposite directions.
                        boolean raised = effectType == 3;
                        // -1 is opaque white as an ARGB int. Raised puts white above-left and
                        // shadowColor below-right; depressed swaps them.
                        int topShadowColor = raised ? -1 : shadowColor;
                        int bottomShadowColor = raised ? shadowColor : -1;

                        // Shadows sit half a radius away: a radius of 6 gives offsets of -3 and
                        // +3.
                        float offset = radius / 2.0F;
                        textPaint.setColor(textColor);
                        textPaint.setStyle(Paint.Style.FILL);

                        textPaint.setShadowLayer(radius, -offset, -offset, topShadowColor);
                        outlineLayout.draw(canvas);
                        // The second shadow remains on the paint, so the final text draw carries
                        // it. Effect values other than 1 to 4 add no edge.
                        textPaint.setShadowLayer(radius, offset, offset, bottomShadowColor);
                    }
                }

                // Colour and style are reset here because effect 1 left textPaint in shadowColor
                // with FILL_AND_STROKE.
                textPaint.setColor(textColor);
                textPaint.setStyle(Paint.Style.FILL);
                textLayout.draw(canvas);
                // Clears the shadow so later draws with textPaint start without one.
                textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                canvas.restoreToCount(saveCount);
            }
        } else {
            Rect bitmapRect = bitmapBounds;
            Bitmap bitmap = this.bitmap;
            // Both calls throw NullPointerException when bounds or bitmap are unset, before
            // anything is drawn.
            bitmapRect.getClass();
            bitmap.getClass();
            // A null source rect draws the whole bitmap, scaled into bitmapRect.
            canvas.drawBitmap(bitmap, (Rect) null, bitmapRect, bitmapPaint);
        }
    }
}
