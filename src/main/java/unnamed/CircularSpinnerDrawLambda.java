/*
 * Draws one frame of a circular spinner: a full track circle, then a colored arc. The arc's
 * position and length come from four animated values read each time the lambda runs.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CircularSpinnerDrawLambda extends LambdaBase implements Function1 {
    final long $color;
    final long $trackColor;
    final float $strokeWidth;
    final StrokeStyle $stroke;
    final ValueState $currentRotation;
    final ValueState $startAngle;
    final ValueState $endAngle;
    final ValueState $baseRotation;

    public CircularSpinnerDrawLambda(long trackColor, StrokeStyle stroke, AnimatedFloatState currentRotation,
            AnimatedFloatState endAngle, AnimatedFloatState startAngle, AnimatedFloatState baseRotation,
            float strokeWidth, long color) {
        super(1);
        this.$trackColor = trackColor;
        this.$stroke = stroke;
        this.$currentRotation = currentRotation;
        this.$endAngle = endAngle;
        this.$startAngle = startAngle;
        this.$baseRotation = baseRotation;
        this.$strokeWidth = strokeWidth;
        this.$color = color;
    }

    @Override
    public final Object invoke(Object o) {
        DrawingScope drawWithContent = (DrawingScope) o;
        float startSweep;
        // The track is painted first as a full 360-degree circle, so the moving arc is drawn over
        // it.
        SpinnerDrawing.drawIndicatorArc(drawWithContent, 0.0f, 360.0f, this.$trackColor, this.$stroke);
        // Each unit of currentRotation turns the arc 216 degrees, wrapped to one turn; for
        // example, 2.0 gives 432 % 360 = 72.
        float progressRotation = ((Number) this.$currentRotation.getValue()).floatValue() * 216.0f % 360.0f;
        float sweepAngle = Math.abs(((Number) this.$endAngle.getValue()).floatValue() - ((Number) this.$startAngle.getValue()).floatValue());
        // Start angle = baseRotation + progressRotation - 90 + startAngle, so the -90 turns the
        // origin back a quarter turn.
        float startOffset = ((Number) this.$baseRotation.getValue()).floatValue() + (progressRotation + -90.0f);
        float startOffset2 = ((Number) this.$startAngle.getValue()).floatValue() + startOffset;
        if (this.$stroke.cap == 0) {
            startSweep = 0.0f;
        } else {
            // With a non-zero cap, the stroke width is turned into an angle at the arc's radius,
            // converted at 57.29578 degrees per radian, then halved. For example, width 4 on
            // diameter 40 gives 4 / 20 = 0.2 rad = 11.46 degrees, so the start shifts by 5.73.
            startSweep = this.$strokeWidth / (SpinnerDrawing.diameter / 2.0f) * 57.29578f / 2.0f;
        }
        startOffset2 += startSweep;
        // The sweep is floored at 0.1 degrees so the arc is still drawn when the start and end
        // angles meet.
        SpinnerDrawing.drawIndicatorArc(drawWithContent, startOffset2, Math.max(sweepAngle, 0.1f), this.$color, this.$stroke);
        return Unit.INSTANCE;
    }
}
